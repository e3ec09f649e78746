/*
 * Test host: the process the Application runs in. On a phone TvBoxControl.onCreate installs the default
 * EventBus once per process; Robolectric boots the Application anew for every test in one JVM, where the
 * bus of an earlier test is still installed. Under Robolectric installDefaultEventBus installs a fresh
 * default bus each time, as a new process would. Registered in src/test/resources/robolectric.properties.
 */
package standin.eventbus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusBuilder;

@Implements(EventBusBuilder.class)
public class ShadowEventBusBuilder {

    @RealObject
    private EventBusBuilder builder;

    @Implementation
    protected EventBus installDefaultEventBus() {
        synchronized (EventBus.class) {
            EventBus bus = builder.build();
            ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", bus);
            return bus;
        }
    }
}
