// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): what to load; only the code id is used.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

	String codeId;

	public static class Builder {

		private final AdSlot slot = new AdSlot();

		public Builder setCodeId(String codeId) {
			slot.codeId = codeId;
			return this;
		}

		public Builder isExpressAd(boolean express) {
			return this;
		}

		public Builder setExpressViewAcceptedSize(float width, float height) {
			return this;
		}

		public Builder setUserID(String userId) {
			return this;
		}

		public AdSlot build() {
			return slot;
		}
	}
}
