// Stand-in for LvDou's game SDK: the answer to every SDK call, by status code.
package co.lvdou.sdk.share;

public interface LDCallbackListener<T> {
	void callback(int status, T data);
}
