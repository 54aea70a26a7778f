/*
 * A record DAO class with no constructor parameters or members.
 */
package com.calravel.pra.app.cache

class CacheRecordDao
