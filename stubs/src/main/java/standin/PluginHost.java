// Stand-in for the web client that hosts the plug-in: builds the user's session from settings, creates the plug-in service and calls one of its methods.
package standin;

import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.VimPortType;
import com.vmware.vim25.VimService;
import com.vmware.vise.usersession.ServerInfo;
import com.vmware.vise.usersession.UserSession;
import com.vmware.vise.usersession.UserSessionService;
import com.vmware.vropspluginui.services.ScoreboardActionServiceImpl;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.MessageContext;

/**
 * Usage: PluginHost method [argument ...] [-- method [argument ...] ...]. The calls go, in order,
 * to one service, as the web client's pages call it (the deploy wizard's calls use the session
 * that an earlier call read). The session has one vCenter, from the settings
 * vc.name (its address), vc.guid, vc.url (its SDK URL), vc.thumbprint and the session cookie:
 * vc.session, or the one that logging in as vc.user with vc.password gives. Without vc.guid the
 * session has no servers.
 */
public class PluginHost {

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.err.println("Usage: PluginHost <method> [argument ...] [-- <method> [argument ...] ...]");
			System.exit(2);
		}
		ScoreboardActionServiceImpl service = new ScoreboardActionServiceImpl(session());
		int start = 0;
		for (int end = 0; end <= args.length; end++) {
			if (end == args.length || "--".equals(args[end])) {
				System.out.println(call(service, args[start], Arrays.copyOfRange(args, start + 1, end)));
				start = end + 1;
			}
		}
	}

	/** The session that the settings describe. */
	public static UserSessionService session() {
		UserSession session = new UserSession();
		if (System.getProperty("vc.guid") == null) {
			session.serversInfo = new ServerInfo[0];
		} else {
			ServerInfo server = new ServerInfo();
			server.name = System.getProperty("vc.name", "127.0.0.1");
			server.serviceGuid = System.getProperty("vc.guid");
			server.sessionCookie = System.getProperty("vc.session", login(System.getProperty("vc.user"), System.getProperty("vc.password")));
			server.serviceUrl = System.getProperty("vc.url", "https://" + server.name + "/sdk");
			server.thumbprint = System.getProperty("vc.thumbprint");
			session.serversInfo = new ServerInfo[] { server };
		}
		return () -> session;
	}

	/** Logs in to vCenter, as the web client does for its user, and gives the session cookie; null without a user. */
	@SuppressWarnings("unchecked")
	static String login(String user, String password) {
		if (user == null) {
			return null;
		}
		try {
			VimPortType port = new VimService().getVimPort();
			ManagedObjectReference serviceInstance = new ManagedObjectReference();
			serviceInstance.setType("ServiceInstance");
			serviceInstance.setValue("ServiceInstance");
			port.login(port.retrieveServiceContent(serviceInstance).getSessionManager(), user, password, null);
			Map<String, List<String>> headers = (Map<String, List<String>>) ((BindingProvider) port).getResponseContext()
					.get(MessageContext.HTTP_RESPONSE_HEADERS);
			String cookie = headers.get("Set-Cookie").get(0);
			return cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf(';'));
		} catch (Exception e) {
			throw new IllegalStateException("Cannot log in to vCenter as " + user, e);
		}
	}

	/** Calls the service's public method of that name that takes as many strings as are given. */
	public static String call(ScoreboardActionServiceImpl service, String method, String... arguments) throws Exception {
		Class<?>[] types = new Class<?>[arguments.length];
		Arrays.fill(types, String.class);
		Method target = ScoreboardActionServiceImpl.class.getMethod(method, types);
		return (String) target.invoke(service, (Object[]) arguments);
	}
}
