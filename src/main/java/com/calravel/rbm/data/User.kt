/*
 * Empty type that the user endpoint's XML is deserialized into.
 */
package com.calravel.rbm.data

class User
