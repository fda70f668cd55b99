// Stand-in for the UC game SDK: what the game asks the billing service to charge.
package cn.uc.gamesdk.info;

public class PaymentInfo {
	String customInfo;
	int serverId;
	String roleId;
	String roleName;
	String grade;
	float amount;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		return "customInfo=" + customInfo + " serverId=" + serverId + " roleId=" + roleId
				+ " roleName=" + roleName + " grade=" + grade + " amount=" + amount;
	}
}
