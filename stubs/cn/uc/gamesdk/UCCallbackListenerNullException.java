// Stand-in for UC's game SDK: thrown when a call is handed no listener.
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
}
