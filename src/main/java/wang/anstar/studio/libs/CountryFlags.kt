/*
 * Maps server country codes to flag drawables and to localized country names.
 */
package wang.anstar.studio.libs

import java.util.Locale

/** Flag drawables and display names for the servers' country codes. */
object CountryFlags {

    /**
     * Keys are upper case; flag upper-cases its input, so "us" finds the US flag.
     */
    private val flags = mapOf(
        "US" to R.drawable.ic_flag_us,
        "GB" to R.drawable.ic_flag_gb,
        "DE" to R.drawable.ic_flag_de,
        "JP" to R.drawable.ic_flag_jp,
        "SG" to R.drawable.ic_flag_sg,
        "FR" to R.drawable.ic_flag_fr,
        "CA" to R.drawable.ic_flag_ca,
    )

    /** The flag drawable for an ISO country code; a plain placeholder for anything else. */
    fun flag(country: String): Int = flags[country.uppercase(Locale.ROOT)] ?: R.drawable.ic_flag_default

    /** The country's display name for a two-letter code; any other text (e.g. a group label) as is. */
    fun name(country: String): String {
        if (country.length != 2 || !country.all { it.isLetter() }) return country
        // The name is in the device's default locale, e.g. "de" gives "Germany" on an English
        // device; an empty name falls back to the code.
        return Locale("", country.uppercase(Locale.ROOT)).displayCountry.ifEmpty { country }
    }
}
