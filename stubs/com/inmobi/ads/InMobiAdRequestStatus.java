// Stand-in for the InMobi ad SDK (an ad service, not rebuilt here): why a load failed.
package com.inmobi.ads;

public class InMobiAdRequestStatus {

	private final String message;

	public InMobiAdRequestStatus(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
