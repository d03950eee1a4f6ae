/*
 * Wraps a connection state. One constructor takes a VpnState directly and names it START; the
 * other maps a state name onto the coarse VpnState, and any name not listed becomes ERROR.
 */
package app.vpn;

public final class VpnStatus {

	public String stateName;
	public VpnState state;

	public VpnStatus(VpnState state) {
		this.stateName = "START";
		this.state = state;
		System.currentTimeMillis();
	}

	public VpnStatus(String name, VpnStatus status) {
		this.stateName = name;

		// E.g. RECONNECTING gives CONNECTING, USER_VPN_PERMISSION gives DISCONNECTED, and EXITING
		// gives DISCONNECTING.
		switch (name) {
			case "NOPROCESS":
            case "USER_VPN_PERMISSION":
			case "DISCONNECTED":
				this.state = VpnState.DISCONNECTED;
				break;
			case "CONNECTED":
				this.state = VpnState.CONNECTED;
				break;
			case "ASSIGN_IP":
			case "GET_CONFIG":
			case "TCP_CONNECT":
			case "AUTH":
			case "ADD_ROUTES":
			case "CONNECTRETRY":
			case "AUTH_PENDING":
			case "WAIT":
			case "VPN_GENERATE_CONFIG":
			case "RESOLVE":
			case "CONNECTING":
			case "RECONNECTING":
				this.state = VpnState.CONNECTING;
				break;
			case "EXITING":
				this.state = VpnState.DISCONNECTING;
				break;
			case "AUTH_FAILED":
				this.state = VpnState.AUTH_FAILED;
				break;
			default:
				this.state = VpnState.ERROR;
				break;
		}

		if (status.state != this.state) {
			System.currentTimeMillis();
		}
	}

	public static VpnStatus disconnected() {
		// The result keeps the stateName START even though its state is DISCONNECTED.
		return new VpnStatus(VpnState.DISCONNECTED);
	}
}
