package com.calravel.rbm

/** The RBM server rejected the credentials (HTTP 401). */
class AuthenticationException : Exception("RBM credentials rejected")
