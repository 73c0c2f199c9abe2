// Stand-in for Forge's event bus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /**
     * Registers the @SubscribeEvent methods of the target: its static ones when it is a class, its
     * instance ones when it is an object.
     */
    void register(Object target);

    /** Calls each registered handler whose parameter type the event is of. */
    void post(Event event);
}
