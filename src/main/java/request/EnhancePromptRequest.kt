package request

/** The prompt-enhancing request body: {"text": prompt}. */
data class EnhancePromptRequest(val text: String)
