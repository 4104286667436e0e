package com.facebook;

/**
 * Stand-in for the answer to a Facebook request; the user it carries is handed on by itself.
 */
public class Response {
}
