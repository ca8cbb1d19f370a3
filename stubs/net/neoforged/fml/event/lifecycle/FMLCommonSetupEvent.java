// Stand-in for NeoForge's FMLCommonSetupEvent, fired on the mod bus at start.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

/**
 * Lacks enqueueWork, which NeoForge's setup events offer.
 */
public class FMLCommonSetupEvent extends Event {
}
