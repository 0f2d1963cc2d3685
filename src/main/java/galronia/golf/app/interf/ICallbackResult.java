package galronia.golf.app.interf;

/**
 * The result is an untyped Object, so the receiver casts it to whatever the sender passed.
 */
public interface ICallbackResult {
	/**
	 * 以回调通信的处理结果
	 * @param result
	 */
	void onBackResult(Object result);
}
