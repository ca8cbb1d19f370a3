/*
 * Mod entry point that creates a deferred item register with one materials-list item and attaches
 * it to the mod event bus given to the constructor. It also subscribes common and client setup
 * listeners that log a message. The client listener then passes its event to ClientSetup.init.
 */
package com.example.minecoloniesemi;

import com.example.minecoloniesemi.client.ClientSetup;
import com.example.minecoloniesemi.util.MaterialsListItem;
import com.mojang.logging.LogUtils;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(MinecoloniesEmiAddon.MODID)
public class MinecoloniesEmiAddon {

    public static final String MODID = "minecolonies_emi_addon";

    private static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);

    /**
     * The holder's item is only filled in once ITEMS, registered on the bus in the constructor,
     * has run registration.
     */
    public static final DeferredHolder<Item, Item> MATERIALS_LIST_ITEM =
            ITEMS.register("materials_list", MaterialsListItem::new);

    /**
     * Both the register and the listeners must be attached here, before the bus fires the
     * lifecycle events.
     */
    public MinecoloniesEmiAddon(IEventBus modEventBus) {
        // Register items
        ITEMS.register(modEventBus);

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // Common setup
        LOGGER.info("Minecolonies EMI Addon common setup");
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        // Client-only setup
        LOGGER.info("Minecolonies EMI Addon client setup");

        ClientSetup.init(event);
    }
}
