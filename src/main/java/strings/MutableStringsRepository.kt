package strings

import localization.StringRepository

/** A StringRepository whose maps take new texts. */
interface MutableStringsRepository : StringRepository
