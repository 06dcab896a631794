package kd.bos.ext.form.control.events;

/**
 * 倒计时结束监听
 */
public interface CountDownListener {
	/**
	 * 倒计时结束事件
	 * @param event
	 */
	default void onCountDownEnd(CountDownEvent event){};
}
