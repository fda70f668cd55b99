// Stand-in for the UC game SDK: the listener that every asynchronous answer reaches.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
