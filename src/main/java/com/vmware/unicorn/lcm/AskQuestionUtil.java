/*
 * Reads one answer to a prompt from the system console.
 */
package com.vmware.unicorn.lcm;

import java.io.Console;
import java.io.IOException;

public class AskQuestionUtil {
	
	public static String askQuestion(String question, boolean donotShowValueToUser) throws IOException{
		String res = null;
		// With no interactive terminal this is null, and the reads below then throw
		// NullPointerException.
		Console console = System.console();
		
		if(donotShowValueToUser){
			char[] password = console.readPassword(question);
			res = new String(password);
		}else{
			res = console.readLine(question).trim();

		}
		return res;
	}

}
