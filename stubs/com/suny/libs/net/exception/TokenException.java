// Stand-in for the net library's token exception (not the real library).
package com.suny.libs.net.exception;

/**
 * The server answered code 401: the login token is no longer valid.
 */
public class TokenException extends Exception {
    public TokenException(String message) {
        super(message);
    }
}
