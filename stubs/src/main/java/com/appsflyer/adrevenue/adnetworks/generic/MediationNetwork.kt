// Stand-in for the AppsFlyer ad-revenue connector's mediation networks (com.appsflyer:adrevenue),
// which no registry serves here: the one network the program names.
package com.appsflyer.adrevenue.adnetworks.generic

enum class MediationNetwork { googleadmob }
