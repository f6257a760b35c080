/*
 * One listing record: identity, rank, supply counts, activity flags, platform and a Quote of
 * prices, with snake_case property names.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.crypto_appi.domian.model

import androidx.annotation.Keep

/**
 * tvl_ratio is typed Any, so it accepts whatever value type the parser produces.
 */
@Keep
data class GS1(
    val circulating_supply: Int,
    val cmc_rank: Int,
    val date_added: String,
    val id: Int,
    val infinite_supply: Boolean,
    val is_active: Int,
    val is_fiat: Int,
    val last_updated: String,
    val max_supply: Int,
    val name: String,
    val num_market_pairs: Int,
    val platform: Platform,
    val quote: Quote,
    val self_reported_circulating_supply: Int,
    val self_reported_market_cap: Double,
    val slug: String,
    val symbol: String,
    val tags: List<String>,
    val total_supply: Int,
    val tvl_ratio: Any
)
