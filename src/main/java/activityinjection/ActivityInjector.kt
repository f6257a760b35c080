package activityinjection

/** The activities' injector, implemented by the application component. */
interface ActivityInjector
