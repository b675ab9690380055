/*
 * Only GET and POST exist; TalreraResponse takes one of them.
 */
package com.talrera.lib.http;

public enum TalreraRequestMethod {
    GET, POST
}
