// Stand-in for the UC game SDK: the order that a paid payment gives.
package cn.uc.gamesdk.info;

import java.util.UUID;

public class OrderInfo {
	private final String orderId = UUID.randomUUID().toString();
	private final float orderAmount;

	public OrderInfo(PaymentInfo payment) {
		orderAmount = payment.amount;
	}

	public String getOrderId() {
		return orderId;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	/**
	 * The stand-in has one way of paying.
	 */
	public int getPayWay() {
		return 0;
	}

	public String getPayWayName() {
		return "stand-in";
	}
}
