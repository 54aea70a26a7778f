/*
 * Holds a username and password pair as two read-only strings.
 */
package com.calravel.rbm

class Credentials(val username: String, val password: String)
