package fragmentinjection

/** The fragments' injector, implemented by the application component. */
interface FragmentInjector
