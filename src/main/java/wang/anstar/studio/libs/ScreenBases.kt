/*
 * Gives every screen base name to one class, AdmitActivity, so screens written against any of them
 * share one type; BaseSplashActivity<X> is AdmitActivity whatever X is.
 */
package wang.anstar.studio.libs

import wang.anstar.toolx.activities.AdmitActivity

// Every screen is the one ad-aware ViewBinding screen, AdmitActivity, under the name it imports.
typealias BaseActivity = AdmitActivity
typealias BindingActivity = AdmitActivity
typealias BaseAdmitActivity = AdmitActivity
typealias AdBindingActivity = AdmitActivity
typealias BaseToolbarActivity = AdmitActivity
typealias AnstarActivity = AdmitActivity
typealias BaseWebActivity = AdmitActivity
typealias BaseSplashActivity<VB> = AdmitActivity
