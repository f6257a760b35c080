package onboarding

/** One row of the tools list: its id, picture, title and subtitle. */
data class OnboardingPage(val id: Int, val imageRes: Int, val title: String, val subtitle: String)
