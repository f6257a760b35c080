package faq

/** One FAQ entry; [expanded] tells whether its answer shows. */
class FaqItem(val question: String, val answer: String, var expanded: Boolean = false)
