package com.velremex.pparking.db;

/**
 * 数据库操作异常. When it wraps an SQLite error, toString() carries that error's message
 * (for example "no such table").
 */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
