// Stand-in for the AppsFlyer purchase connector's store choice (com.appsflyer:purchase-connector),
// which no registry serves here: the one store the program names.
package com.appsflyer.api

enum class Store { GOOGLE }
