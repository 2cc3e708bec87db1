/*
 * Picks the app's first screen from stored session data and then hosts navigation between the
 * about, login, portal and staff portal screens. AppNavHost reads the portal token, the saved
 * staff user and the staff token once from the application's repositories. It shows a spinner
 * until that check finishes, and only then builds the NavHost with the chosen start route. Each
 * login and logout callback navigates and pops the earlier screens so Back cannot return to them.
 */
package com.example.alkafaatandroid.ui.nav

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.example.alkafaatandroid.AlKafaatApplication
import com.example.alkafaatandroid.ui.about.AboutScreen
import com.example.alkafaatandroid.ui.login.LoginScreen
import com.example.alkafaatandroid.ui.portal.PortalScaffold
import com.example.alkafaatandroid.ui.staffportal.StaffPortalScaffold
import kotlinx.coroutines.flow.first

private const val ROUTE_ABOUT = "about"
private const val ROUTE_LOGIN = "login"
private const val ROUTE_PORTAL = "portal"
private const val ROUTE_STAFF_PORTAL = "staff_portal"

// Staff roles allowed to use the app; re-checked on every app launch
private val APP_ALLOWED_STAFF_ROLES = setOf("staff", "supervisor")
/**
 * Matching is exact and case-sensitive, so a role of "Staff" or "admin" returns false.
 */
fun isRoleAllowedInApp(role: String) = role in APP_ALLOWED_STAFF_ROLES

@Composable
fun AppNavHost() {
    val context = LocalContext.current
    // The cast throws ClassCastException if the application class is not AlKafaatApplication.
    val app = remember { context.applicationContext as AlKafaatApplication }

    // null = not yet checked
    var startDest by remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so it runs once while this composable stays in composition. Each first()
    // suspends until its flow emits.
    LaunchedEffect(Unit) {
        val portalToken = app.repository.tokenFlow.first()
        val savedUser = app.staffRepository.userFlow.first()
        val staffToken = app.staffRepository.tokenFlow.first()

        // Branch order matters. For example, staff token "abc" with a saved role of "admin" fails
        // the first branch, is not blank, and falls to else. A blank staff token ignores any saved
        // user and lets the portal token decide.
        startDest = when {
            // Staff session with a role that is still allowed
            !staffToken.isNullOrBlank() && savedUser != null && isRoleAllowedInApp(savedUser.role) ->
                ROUTE_STAFF_PORTAL

            // No staff session: a portal token is enough to skip login
            staffToken.isNullOrBlank() -> {
                if (!portalToken.isNullOrBlank()) ROUTE_PORTAL else ROUTE_ABOUT
            }

            else -> {
                // Staff session without an allowed user — clear session, show about
                app.staffRepository.logout()
                ROUTE_ABOUT
            }
        }
    }

    // Spinner while checking stored session
    val dest = startDest
    // Returning early means rememberNavController and NavHost are not created until startDest is
    // known, so the start route is never a placeholder.
    if (dest == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        return
    }

    val navController = rememberNavController()

    // Forward and pop entries fade in while growing from 94% over 380 ms. Exits fade over 200 ms,
    // and pop exits also grow to 105%.
    NavHost(
        navController    = navController,
        startDestination = dest,
        enterTransition    = { fadeIn(tween(380)) + scaleIn(tween(380), initialScale = 0.94f) },
        exitTransition     = { fadeOut(tween(200)) },
        popEnterTransition = { fadeIn(tween(380)) + scaleIn(tween(380), initialScale = 0.94f) },
        popExitTransition  = { fadeOut(tween(200)) + scaleOut(tween(200), targetScale = 1.05f) }
    ) {

        composable(ROUTE_ABOUT) {
            AboutScreen(
                onNavigateToLogin = { navController.navigate(ROUTE_LOGIN) }
            )
        }

        composable(ROUTE_LOGIN) {
            // The value passed to onStaffLogin is ignored, so the role is not checked here, only
            // on the next launch.
            LoginScreen(
                onPortalLogin = {
                    navController.navigate(ROUTE_PORTAL) {
                        // Inclusive popUpTo removes about and login, leaving the portal as the
                        // only entry, so Back leaves the app.
                        popUpTo(ROUTE_ABOUT) { inclusive = true }
                    }
                },
                onStaffLogin = { _ ->
                    navController.navigate(ROUTE_STAFF_PORTAL) {
                        popUpTo(ROUTE_ABOUT) { inclusive = true }
                    }
                }
            )
        }

        composable(ROUTE_PORTAL) {
            PortalScaffold(
                onLogout = {
                    navController.navigate(ROUTE_ABOUT) {
                        // Clears the portal from the stack, so about becomes the root again after
                        // logout.
                        popUpTo(ROUTE_PORTAL) { inclusive = true }
                    }
                }
            )
        }

        composable(ROUTE_STAFF_PORTAL) {
            StaffPortalScaffold(
                onLogout = {
                    navController.navigate(ROUTE_ABOUT) {
                        popUpTo(ROUTE_STAFF_PORTAL) { inclusive = true }
                    }
                }
            )
        }
    }
}
