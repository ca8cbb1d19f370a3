// Stand-in for NeoForge's FMLClientSetupEvent, fired on the mod bus at a client's start.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

/**
 * Lacks enqueueWork, which NeoForge's setup events offer.
 */
public class FMLClientSetupEvent extends Event {
}
