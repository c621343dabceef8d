// Stand-in for AppChina's user SDK: a failed login.
package com.appchina.model;

public class ErrorMsg {
}
