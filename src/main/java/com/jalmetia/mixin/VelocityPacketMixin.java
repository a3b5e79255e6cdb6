/*
 * Runs at the start of class_634's method_11132 and calls KnockbackTracker.onKnockback once for
 * each class_2743 packet whose method_11818 value matches the local field_1724's method_5628.
 */
package com.jalmetia.mixin;

import com.jalmetia.KnockbackTracker;

import net.minecraft.class_2743;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class VelocityPacketMixin {

    /**
     * A HEAD injection runs before the original handler body and never cancels it, so the packet
     * is still processed normally afterwards.
     */
    @Inject(
            method = "method_11132(Lnet/minecraft/class_2743;)V",
            at = @At("HEAD")
    )
    private void jumpreset$onVelocityUpdate(class_2743 packet, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // The packet is handled first on the network thread, then again on the main thread: count it there only.
        if (!client.method_18854() || client.field_1724 == null) return;

        // Only react to packets addressed to our own player entity
        if (packet.method_11818() == client.field_1724.method_5628()) {
            // No packet values are passed on, so the tracker learns only that a hit occurred.
            KnockbackTracker.onKnockback();
        }
    }
}
