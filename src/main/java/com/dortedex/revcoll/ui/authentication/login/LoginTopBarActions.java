/*
 * Draws the login top bar's two action buttons: a sync button enabled by uiState and a settings
 * button. Each button sends a single LoginUiEvent through onEvent when tapped. The object is
 * invoked as a composable taking the row scope, the composer and a change bitmask, and it either
 * skips its group or emits both buttons again. Each click handler is kept in the composition and
 * rebuilt only when onEvent changes, so recompositions reuse the same lambda.
 */
package com.dortedex.revcoll.ui.authentication.login;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Top app bar actions of the login screen: the sync and the settings buttons.
 */
final class LoginTopBarActions implements Function3<RowScope, Composer, Integer, Unit> {
    /**
     * Receives the click events, and is passed to composer.changed to decide whether the cached
     * click lambdas must be rebuilt.
     */
    private final Function1<? super LoginUiEvent, Unit> onEvent;
    /**
     * Fixed at construction and not checked by composer.changed, so a new sync enabled state
     * reaches the button only through a new instance.
     */
    private final LoginUiState uiState;

    LoginTopBarActions(Function1<? super LoginUiEvent, Unit> onEvent, LoginUiState uiState) {
        this.onEvent = onEvent;
        this.uiState = uiState;
    }

    @Override
    public Unit invoke(RowScope rowScope, Composer composer, Integer changed) {
        ComposerKt.sourceInformation(composer,
                "C135@5809L37,134@5763L389,143@6194L41,143@6173L292:LoginScreen.kt#la8p0u");
        // The body is skipped only when the change bits match and the composer allows skipping;
        // otherwise both buttons are emitted again.
        if ((changed & 0x11) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        1573346401,
                        changed,
                        -1,
                        "com.dortedex.revcoll.ui.authentication.login.LoginScreenContent.<anonymous>.<anonymous> (LoginScreen.kt:134)");
            }
            // Each startReplaceGroup needs its matching endReplaceGroup, or the slot table groups
            // fall out of balance.
            composer.startReplaceGroup(5004770);
            ComposerKt.sourceInformation(composer, "CC(remember):LoginScreen.kt#9igjgp");
            boolean invalid = composer.changed(onEvent);
            Object remembered = composer.rememberedValue();
            // A new lambda is stored on first composition, when the slot holds the Empty marker,
            // and whenever onEvent differs from the last value.
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                remembered = (Function0<Unit>) () -> {
                    onEvent.invoke(LoginUiEvent.SyncClicked.INSTANCE);
                    return Unit.INSTANCE;
                };

                composer.updateRememberedValue(remembered);
            }
            composer.endReplaceGroup();
            // Default mask 58: modifier, colors, interactionSource and shape use their defaults
            IconButtonKt.IconButton(
                    (Function0<Unit>) remembered,
                    null,
                    uiState.isSyncEnabled(),
                    null,
                    null,
                    null,
                    LoginScreenComposableSingletons.INSTANCE.getSyncIcon(),
                    composer,
                    1572864,
                    58);
            // The settings handler is cached the same way in its own group, so each button keeps a
            // separate remembered slot.
            composer.startReplaceGroup(5004770);
            ComposerKt.sourceInformation(composer, "CC(remember):LoginScreen.kt#9igjgp");
            boolean invalid2 = composer.changed(onEvent);
            Object remembered2 = composer.rememberedValue();
            if (invalid2 || remembered2 == Composer.Companion.getEmpty()) {
                remembered2 = (Function0<Unit>) () -> {
                    onEvent.invoke(LoginUiEvent.SettingsClicked.INSTANCE);
                    return Unit.INSTANCE;
                };

                composer.updateRememberedValue(remembered2);
            }
            composer.endReplaceGroup();
            // Default mask 62: enabled also uses its default
            IconButtonKt.IconButton(
                    (Function0<Unit>) remembered2,
                    null,
                    false,
                    null,
                    null,
                    null,
                    LoginScreenComposableSingletons.INSTANCE.getSettingsIcon(),
                    composer,
                    1572864,
                    62);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipped, the buttons emitted earlier stay as they are and no click lambdas are
            // recreated.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
