package com.milabex.milabex.api.models

/**
 * Data Transfer Object used in requests to specify parameters filters.
 */
interface QueryRequest {
    /**
     * Each entry becomes one query parameter. Values are already strings, so implementations
     * format numbers and dates.
     */
    fun toQueryMap(): Map<String, String>
}
