// Stand-in for the AppsFlyer purchase connector's models (com.appsflyer:purchase-connector), which
// no registry serves here: the purchase events its data sources get and the validation results its
// listeners read. The stand-in connector never makes one.
package com.appsflyer.internal.models

class SubscriptionPurchaseEvent

class InAppPurchaseEvent

class SubscriptionValidationResult(val success: Boolean, val subscriptionPurchase: Any?, val failureData: Any?)

class InAppPurchaseValidationResult(val success: Boolean, val productPurchase: Any?, val failureData: Any?)
