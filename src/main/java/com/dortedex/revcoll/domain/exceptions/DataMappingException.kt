package com.dortedex.revcoll.domain.exceptions

/**
 * Data mapping error during entity or DTO conversion
 */
class DataMappingException(entityType: String, cause: Throwable? = null) :
    InfrastructureException("Failed to map data for entity type: $entityType", cause)
