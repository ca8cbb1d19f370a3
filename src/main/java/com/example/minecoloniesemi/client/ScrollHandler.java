package com.example.minecoloniesemi.client;

import com.example.minecoloniesemi.MinecoloniesEmiPlugin;
import com.example.minecoloniesemi.util.MaterialEntry;
import com.example.minecoloniesemi.util.MaterialsDataHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;

/**
 * Handles the EMI export button in the BlockUI WindowResourceList: hover
 * animation, tooltip and click. Uses reflection to access BlockUI internals
 * without compile-time dependencies.
 */
public class ScrollHandler {
	private static Screen currentScreen = null;
	private static Object currentWindow = null;
	private static Object bgPane = null;
	private static Object iconPane = null;
	private static Object hitboxPane = null;
	private static boolean isAnimated = false;
	/**
	 * -999 marks "not captured yet"; the getters return the same value on failure, so a real width
	 * or position of -999 would be indistinguishable.
	 */
	private static int originalBgWidth = -999;
	private static int originalIconX = -999;
	private static int originalHitboxX = -999;
	/**
	 * Identity hash of the last seen background pane; a change means a new window instance and
	 * triggers a state reset.
	 */
	private static int lastBgIdHash = -1;

	@net.neoforged.bus.api.SubscribeEvent
	public static void onScreenInit(net.neoforged.neoforge.client.event.ScreenEvent.Init.Post event) {
		Screen screen = event.getScreen();
		String className = screen.getClass().getName();

		// Put an enlarged button back first, so a re-init of the same window does not take the
		// enlarged size as its original
		if (isAnimated) {
			setPaneWidth(bgPane, originalBgWidth);
			if (originalIconX != -999)
				setPaneX(iconPane, originalIconX);
		}

		// Reset state on screen init to clear old panes from previous screen
		currentScreen = null;
		// All cached state is cleared on every screen init so panes from a previous screen are
		// never resized.
		currentWindow = null;
		bgPane = null;
		iconPane = null;
		hitboxPane = null;
		isAnimated = false;
		originalBgWidth = -999;
		originalIconX = -999;
		originalHitboxX = -999;

		// Only BlockUI screens can hold a WindowResourceList (by class name string comparison)
		if (className.contains("com.ldtteam.blockui")) {
			try {
				Class<?> currentClass = screen.getClass();
				// Reads BlockUI's private "window" field reflectively; a screen without it throws
				// and is ignored.
				Field windowField = currentClass.getDeclaredField("window");
				windowField.setAccessible(true);
				Object window = windowField.get(screen);

				// Only windows whose class name contains WindowResourceList are tracked.
				if (window != null && window.getClass().getName().contains("WindowResourceList")) {
					currentScreen = screen;
					currentWindow = window;
					
					// Try to initialize panes; they are looked up again in the render loop
					try {
						Method findPaneMethod = window.getClass().getMethod("findPaneByID", String.class);
						bgPane = findPaneMethod.invoke(window, "emi_export_bg");
						iconPane = findPaneMethod.invoke(window, "emi_export_icon");
						hitboxPane = findPaneMethod.invoke(window, "emi_export_hitbox");

						// Register tooltip on hitbox if found
						if (hitboxPane != null) {
							try {
								Class<?> buildersClass = Class.forName("com.ldtteam.blockui.PaneBuilders");
								Method tooltipBuilderMethod = buildersClass.getMethod("tooltipBuilder");
								Object builder = tooltipBuilderMethod.invoke(null);

								// Find the one-argument 'hoverPane' method dynamically
								Method hoverPaneMethod = null;
								// The one-argument hoverPane overload is picked by scanning, since
								// its parameter type is not known at compile time.
								for (Method m : builder.getClass().getMethods()) {
									if (m.getName().equals("hoverPane") && m.getParameterCount() == 1) {
										hoverPaneMethod = m;
										break;
									}
								}

								if (hoverPaneMethod != null) {
									hoverPaneMethod.invoke(builder, hitboxPane);
									Method buildMethod = builder.getClass().getMethod("build");
									Object tooltip = buildMethod.invoke(builder);

									Method setTextMethod = tooltip.getClass().getMethod("setText",
											net.minecraft.network.chat.Component.class);
									// The tooltip text is set after build, on the built tooltip
									// object.
									setTextMethod.invoke(tooltip, net.minecraft.network.chat.Component.literal("Export to EMI"));
								}
							} catch (Exception e) {
								// Ignore tooltip errors
							}
						}
					} catch (Exception e) {
						// Ignore initialization errors, we'll try again in render loop
					}
				}
			} catch (Exception e) {
				// Not a resource list screen
			}
		}
	}

	// Checks whether the cursor is over the export hitbox
	private static boolean isButtonHovered() {
		if (hitboxPane != null) {
			try {
				Method wasHoveredMethod = hitboxPane.getClass().getMethod("wasCursorInPane");
				// The reflective result is unboxed, so a null return throws and is reported as not
				// hovered.
				if ((Boolean) wasHoveredMethod.invoke(hitboxPane)) {
					return true;
				}
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}

	private static void setPaneWidth(Object pane, int w) {
		if (pane != null) {
			try {
				Method getHeight = pane.getClass().getMethod("getHeight");
				int currentH = (int) getHeight.invoke(pane);
				Method setSize = pane.getClass().getMethod("setSize", int.class, int.class);
				// Keeps the current height and changes only the width.
				setSize.invoke(pane, w, currentH);
			} catch (Exception e) {
				// Ignore errors
			}
		}
	}

	private static void setPaneX(Object pane, int x) {
		if (pane != null) {
			try {
				Method getY = pane.getClass().getMethod("getY");
				int currentY = (int) getY.invoke(pane);
				Method setPos = pane.getClass().getMethod("setPosition", int.class, int.class);
				// Keeps the current Y and changes only the X.
				setPos.invoke(pane, x, currentY);
			} catch (Exception e) {
				// Ignore errors
			}
		}
	}

	private static int getPaneWidth(Object pane) {
		if (pane != null) {
			try {
				Method getWidth = pane.getClass().getMethod("getWidth");
				return (int) getWidth.invoke(pane);
			} catch (Exception e) {
				return -999;
			}
		}
		return -999;
	}

	private static int getPaneX(Object pane) {
		if (pane != null) {
			try {
				Method getX = pane.getClass().getMethod("getX");
				return (int) getX.invoke(pane);
			} catch (Exception e) {
				return -999;
			}
		}
		return -999;
	}

	/**
	 * LOWEST priority so the animation runs after other render handlers for the frame.
	 */
	@net.neoforged.bus.api.SubscribeEvent(priority = net.neoforged.bus.api.EventPriority.LOWEST)
	public static void onScreenRender(net.neoforged.neoforge.client.event.ScreenEvent.Render.Post event) {
		if (currentScreen == null || event.getScreen() != currentScreen || currentWindow == null)
			return;

		// CRITICAL: Find panes dynamically every frame to verify they belong to the current window
		Object dynamicBgPane = findPane(currentWindow, "emi_export_bg");
		Object dynamicIconPane = findPane(currentWindow, "emi_export_icon");
		Object dynamicHitboxPane = findPane(currentWindow, "emi_export_hitbox");

		// If panes don't exist (new screen), don't try to manipulate them
		if (dynamicBgPane == null || dynamicIconPane == null || dynamicHitboxPane == null) {
			// hitboxPane is left as it was here, so a later click can still test the old hitbox.
			isAnimated = false;
			bgPane = null;
			iconPane = null;
			return;
		}

		// Check if the pane object identity has changed (new screen instance)
		int currentId = System.identityHashCode(dynamicBgPane);
		if (currentId != lastBgIdHash) {
			// New screen instance detected, reset all state
			isAnimated = false;
			originalBgWidth = -999;
			originalIconX = -999;
			originalHitboxX = -999;
			lastBgIdHash = currentId;
		}

		// Update static references only after check passes
		bgPane = dynamicBgPane;
		iconPane = dynamicIconPane;
		hitboxPane = dynamicHitboxPane;

		// Originals are captured only while not animated, so the enlarged size is never stored as
		// the base.
		if (!isAnimated && originalBgWidth == -999) {
			// Capture original dimensions (only do this once per window)
			int w = getPaneWidth(bgPane);
			if (w != -999)
				originalBgWidth = w;

			int x = getPaneX(iconPane);
			if (x != -999)
				originalIconX = x;

			// originalHitboxX is recorded but the hitbox is never moved.
			int hx = getPaneX(dynamicHitboxPane);
			if (hx != -999)
				originalHitboxX = hx;
		}

		// Without a captured width there is no base to restore, so no animation happens.
		if (originalBgWidth != -999) {
			boolean hovered = isPaneHovered(dynamicHitboxPane);

			// State flag makes this edge-triggered: the pane is resized once on enter and once on
			// leave, not every frame. Example: base width 20 becomes 22 while hovered and the icon
			// shifts right by 2.
			if (hovered && !isAnimated) {
				// Animate ON
				setPaneWidth(bgPane, originalBgWidth + 2);
				if (originalIconX != -999)
					setPaneX(iconPane, originalIconX + 2);
				isAnimated = true;
				
			} else if (!hovered && isAnimated) {
				// Animate OFF
				setPaneWidth(bgPane, originalBgWidth);
				if (originalIconX != -999)
					setPaneX(iconPane, originalIconX);
				isAnimated = false;
			}
		}
	}

	/**
	 * Checks if a pane is currently hovered by the mouse.
	 * 
	 * @param pane The pane to check.
	 * @return True if the pane is hovered.
	 */
	private static boolean isPaneHovered(Object pane) {
		if (pane == null)
			return false;
		try {
			Method wasHoveredMethod = pane.getClass().getMethod("wasCursorInPane");
			return (Boolean) wasHoveredMethod.invoke(pane);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Finds a pane within the given window by its ID.
	 * 
	 * @param window The window or screen containing the pane.
	 * @param id     The ID of the pane.
	 * @return The pane object, or null if not found.
	 */
	private static Object findPane(Object window, String id) {
		try {
			Method findPaneByID = window.getClass().getMethod("findPaneByID", String.class);
			return findPaneByID.invoke(window, id);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Handles mouse click events on the custom hitbox.
	 * @param event The mouse click event.
	 */
	@net.neoforged.bus.api.SubscribeEvent
	public static void onScreenMouseClick(
			net.neoforged.neoforge.client.event.ScreenEvent.MouseButtonPressed.Pre event) {
		// Clicks are handled only on the tracked resource list screen.
		if (currentScreen != null && event.getScreen() == currentScreen && currentWindow != null) {
			// Only handle clicks while the export hitbox is hovered
			if (isButtonHovered()) {
				List<MaterialEntry> materials = getMissingItems(currentWindow);
				// With nothing missing the click is not consumed and passes to the window.
				if (!materials.isEmpty()) {
					MaterialsDataHolder.setMaterials(materials);
					MinecoloniesEmiPlugin.updateAndShowMaterials(materials, true);

					// Play UI click sound
					net.minecraft.client.Minecraft.getInstance().getSoundManager()
							.play(net.minecraft.client.resources.sounds.SimpleSoundInstance
									.forUI(net.minecraft.sounds.SoundEvents.UI_BUTTON_CLICK, 1.0f));

					// Cancelling stops BlockUI from also handling the same click.
					event.setCanceled(true);
				}
			}
		}
	}

	/**
	 * Extracts missing items from a BlockUI WindowResourceList using reflection.
	 * 
	 * @param window The BlockUI window/screen.
	 * @return A list of MaterialEntry objects for missing items.
	 */
	public static List<MaterialEntry> getMissingItems(Object window) {
		List<MaterialEntry> materials = new java.util.ArrayList<>();
		try {
			Class<?> currentClass = window.getClass();
			// getDeclaredField only sees fields declared on the window's own class, not inherited
			// ones.
			Field resourcesField = currentClass.getDeclaredField("resources");
			resourcesField.setAccessible(true);
			Object resourcesObj = resourcesField.get(window);

			if (resourcesObj instanceof List<?> resources) {
				for (Object resource : resources) {
					// Each resource is read on its own, so one failing entry is skipped without
					// dropping the rest.
					try {
						Method getItemMethod = resource.getClass().getMethod("getItemStack");
						Object result = getItemMethod.invoke(resource);
						if (result instanceof ItemStack stack) {
							Method getMissingMethod = resource.getClass().getMethod("getMissingFromPlayer");
							Method getNameMethod = resource.getClass().getMethod("getName");
							int missingFromPlayer = (int) getMissingMethod.invoke(resource);
							String name = (String) getNameMethod.invoke(resource);
							// A negative value means the player lacks items; zero or positive
							// entries are left out. Example: -5 becomes a needed amount of 5.
							if (missingFromPlayer < 0) {
								int neededAmount = Math.abs(missingFromPlayer);
								// The stack is copied so the stored entry does not share the
								// window's instance.
								ItemStack stackCopy = stack.copy();
								materials.add(new MaterialEntry(stackCopy, neededAmount, name));
							}
						}
					} catch (Exception ignored) {
					}
				}
			}
		} catch (Exception ignored) {
		}
		// Always returns a list, empty when reflection fails.
		return materials;
	}
}
