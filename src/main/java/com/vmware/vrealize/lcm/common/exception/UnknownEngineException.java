/*
 * EngineException subclass with only the implicit no-argument constructor, so it carries no
 * message or cause.
 */
package com.vmware.vrealize.lcm.common.exception;

public class UnknownEngineException extends EngineException {

}
