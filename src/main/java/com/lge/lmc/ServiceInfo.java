package com.lge.lmc;

/**
 * ServiceInfo class
 */

public class ServiceInfo {

	/**
	 * Development mode class
	 */
	public enum DevelopmentMode {
		/**
		 * QA
		 */
		QA("QA"),
		/**
		 * OP
		 */
		OP("OP");

		/**
		 * The text returned by getMode, identical to the constant's name.
		 */
		private final String mode;

		DevelopmentMode(String mode) {
			this.mode = mode;
		}

		/**
		 * This method is mode for getting string of development mode
		 * @return The mode of development
		 */
		public String getMode() {
			return mode;
		}
	}

	/**
	 * Set after construction by the setters; until then it is 0 or null.
	 */
	private int mServiceId;
	private String mDivision;
	private final String mServiceCode;
	private String mServiceName;
	private final String mApplicationKey;
	private final String mSecretKey;
	private final String mServiceKey;
	private final String mCountry;
	private final String mLanguage;

	/**
	 * Null means QA, as seen through getDevelopmentMode.
	 */
	private String mDevelopmentMode;

	public ServiceInfo(String serviceCode, String applicationKey, String secretKey, String serviceKey, String country, String language) {

		mServiceCode = serviceCode;
		mApplicationKey = applicationKey;
		mSecretKey = secretKey;
		mServiceKey = serviceKey;
		mCountry = country;
		mLanguage = language;
	}

	/**
	 * This method is used to get serviceID
	 * @return The ID of service
	 */
	int getServiceId() {
		return mServiceId;
	}

	/**
	 * @hide
	 */
	public void setServiceId(int serviceId) {
		this.mServiceId = serviceId;
	}

	/**
	 * This method is used to get division
	 * @return The division of service
	 */
	String getDivision() {
		return mDivision;
	}

	/**
	 * @hide
	 */
	public void setDivision(String division) {
		this.mDivision = division;
	}

	/**
	 * This method is used to get serviceCode
	 * @return The serviceCode of service
	 */
	String getServiceCode() {
		return mServiceCode;
	}

	/**
	 * This method is used to get serviceName
	 * @return The ServiceName of service
	 */
	String getServiceName() {
		return mServiceName;
	}

	/**
	 * @hide
	 */
	public void setServiceName(String mServiceName) {
		this.mServiceName = mServiceName;
	}

	/**
	 * This method is used to get applicationKey
	 * @return The applicationKey of service
	 */
	String getApplicationKey() {
		return mApplicationKey;
	}

	/**
	 * This method is used to get the secret key for the service
	 * @return The value of secretKey given to service.
	 */
	 String getSecretKey() {
		return mSecretKey;
	}

	/**
	 *This method is used to get country 
	 *@return The country given to the service
	 */
	 String getCountry() {
		return mCountry;
	}

	/**
	 *This method is used to get language
	 *@return The language given to the service
	 */
	 String getLanguage() {
		return mLanguage;
	}

	/**
	 * This method is used to get the current development mode for the service.
	 * @return The development mode of this service, QA if none was set.
	 */
	 String getDevelopmentMode() {
		// Returns the raw stored text when one was set; it is not checked against the enum values.
		return mDevelopmentMode == null ? DevelopmentMode.QA.getMode() : mDevelopmentMode;
	}

	/**
	 * @hide
	 */
	public void setDevelopmentMode(String mDevelopmentMode) {
		this.mDevelopmentMode = mDevelopmentMode;
	}

	/**
	 *This method is used to get serviceKey
	 * @return The value of ServiceKey is returned for the service.
	 */
	String getServiceKey() {
		return mServiceKey;
	}
	
	/**
	 * This method is used to check ServiceInfo class
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The output includes the secret key and the application key.
		return String.format(
				"ServiceInfo, "
						+ "serviceId(%s)"
						+ "serviceCode(%s)"
						+ "serviceName(%s)"
						+ "applicationKey(%s)"
						+ "secretKey(%s)"
						+ "country(%s)"
						+ "language(%s)"
						+ "developmentMode(%s)"
						+ "serviceKey(%s)",
						mServiceId, mServiceCode, mServiceName, mApplicationKey, mSecretKey, mCountry, mLanguage, mDevelopmentMode, mServiceKey);
	}
}
