/*
 * Holds four fixed composable lambdas, each rendering SplashScreenContent with its own constant
 * set of three float arguments, ranging from all zeros to all ones.
 */
package com.dortedex.revcoll.ui.splash

import androidx.compose.runtime.Composable

/**
 * Singleton composable lambdas that render SplashScreenContent with fixed arguments
 */
internal object SplashScreenComposableSingletons {

    internal val `lambda$147484625`: @Composable () -> Unit = @Composable {
        SplashScreenContent(0f, 0f, 0f)
    }

    internal val `lambda$1512751655`: @Composable () -> Unit = @Composable {
        SplashScreenContent(0.5f, 0.5f, 0f)
    }

    internal val `lambda$18117949`: @Composable () -> Unit = @Composable {
        SplashScreenContent(1f, 1f, 0f)
    }

    /**
     * Differs from the lambda above only in its third argument, which goes from 0f to 1f.
     */
    internal val `lambda$913846796`: @Composable () -> Unit = @Composable {
        SplashScreenContent(1f, 1f, 1f)
    }
}
