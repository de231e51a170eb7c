// Stand-in for the com.eco.gdpr consent SDK, which no registry serves. Consent is not rebuilt;
// only the privacy-policy address that the settings screen opens is given.
package com.eco.gdpr

class GDPRManager {
    fun getPrivacyUrl(): String = "https://example.com/privacy-policy"
}
