/*
 * Lists the stream media types a station request can ask for.
 */
package com.calravel.rbm.data

enum class Codec { MP3, AAC, HLS_MP3, HLS_AAC, AUTHENTICATED_MP3, AUTHENTICATED_AAC }
