/*
 * Hosts the main screen: a toolbar with a cart button and search field, a side drawer, and a
 * bottom bar that swaps Home, History or Profile fragments into flContent. onCreate wires the
 * views and listeners and shows the home fragment. Each onResume recounts the cart into a badge.
 * The count comes from JSON strings in SessionManager: the user under "user", then that user's
 * product list under "dataCart" plus the user id.
 */
package berikan.id

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import app.core.helper.CartBadge
import app.core.util.SessionManager

import berikan.id.model.Product
import berikan.id.model.User

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    var toolbarTitle: TextView? = null
    var drawerLayout: DrawerLayout? = null
    var bottomNavigation: BottomNavigationViewEx? = null
    var navigationView: NavigationView? = null
    var cartButton: ImageButton? = null
    var toolbarView: View? = null
    var searchToolbarView: View? = null
    var preferenceHelper: SessionManager? = null
    var badge: CartBadge? = null
    val bottomNavListener = BottomNavListener()

    /**
     * Captures the generic List<Product> type so Gson can rebuild a typed list from the stored
     * cart JSON.
     */
    class ProductListToken: TypeToken<List<Product>>()
    /**
     * Sums the count of each product in the current user's stored cart and shows the total on the
     * badge, capped at "9+". It needs preferenceHelper and badge set first, which onResume does.
     * For example, counts 2 and 3 give "5", counts 3 and 8 give 11 and so "9+", and an empty list
     * gives "0", which hides the badge.
     */
    fun updateCartBadge() {
        var countItem = 0
        val userData = preferenceHelper!!.getString("user")

        if(userData.isNotEmpty()){
            var detailPerson: User = Gson().fromJson(userData, User::class.java)

            if (detailPerson != null) {
                // The key carries the user id, so each account's cart is stored separately.
                var cartData = preferenceHelper!!.getString("dataCart${detailPerson.id!!}")
                // Gson returns null for empty cart text, which skips straight to hiding the badge.
                var products: List<Product>? = Gson().fromJson(cartData, ProductListToken().type)
                if (products != null) {
                    for (i in products){
                        countItem+=i.count!!
                    }

                    val badgeText = when {
                        countItem > 9 -> "9+"
                        countItem > 0 -> countItem.toString()
                        else -> "0"
                    }
                    // The early return keeps the badge shown; only a zero total falls through to
                    // hide().
                    if(badgeText != "0"){
                        badge!!.setText(badgeText)
                        badge!!.show()
                        return
                    }
                }
                badge!!.hide()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must come before every findViewById, and setSupportActionBar before the
        // supportActionBar!! calls.
        setContentView(R.layout.activity_main)
        //Init Toolbar
        findViewById<Toolbar>(R.id.toolbar_main).also {
            this.setSupportActionBar(it)
        }
        //Init Views
        cartButton = findViewById(R.id.cart_button)
        toolbarTitle = findViewById(R.id.tvTitleToolbar)
        drawerLayout= findViewById(R.id.drawer_layout)

        cartButton!!.setOnClickListener {
            val cart = Intent(this, CartActivity::class.java)
            startActivity(cart)
        }

        navigationView = findViewById(R.id.nav_view)
        toolbarView = findViewById(R.id.viewToolbar)
        searchToolbarView = findViewById(R.id.viewToolbarSearch)
        navigationView!!.setNavigationItemSelectedListener(this)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setHomeButtonEnabled(true)

        //bottom navigation
        bottomNavigation = findViewById(R.id.bottomNavigation)
        // Disables animation and shifting so every bottom item keeps a fixed width and label.
        bottomNavigation!!.enableAnimation(false)
        bottomNavigation!!.enableShiftingMode(false)
        bottomNavigation!!.enableItemShiftingMode(false)
        bottomNavigation!!.setOnNavigationItemSelectedListener(bottomNavListener)
        bottomNavigation!!.selectedItemId = R.id.navigation_home

        supportFragmentManager.beginTransaction().replace(R.id.flContent, HomeFragment.newInstance()).commit()

        val search: EditText = findViewById(R.id.etSearch)
        // The field cannot take focus, so a tap opens SearchActivity instead of the keyboard.
        search.focusable = View.NOT_FOCUSABLE
        search.setOnClickListener {
            val searchActivity = Intent(this, SearchActivity::class.java)
            startActivity(searchActivity)
        }
    }

    /**
     * An inner class, so it can reach the activity's views and fragment manager. Each tab builds a
     * new fragment and toggles the toolbars: home shows the search bar, and the others show the
     * title bar with a fixed title.
     */
    inner class BottomNavListener : BottomNavigationView.OnNavigationItemSelectedListener {

        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            var selectedFragment: Fragment? = null
            when (item.itemId) {
                R.id.navigation_home -> {
                    selectedFragment = HomeFragment.newInstance()
                    toolbarView!!.visibility = View.GONE
                    searchToolbarView!!.visibility = View.VISIBLE
                }
                R.id.navigation_chat -> {
                    selectedFragment = HistoryFragment.newInstance()
                    toolbarTitle!!.text = "HISTORY"
                    toolbarView!!.visibility = View.VISIBLE
                    searchToolbarView!!.visibility = View.GONE
                }
                R.id.navigation_profile -> {
                    selectedFragment = ProfileFragment.newInstance()
                    toolbarTitle!!.text = "PROFILE"
                    toolbarView!!.visibility = View.VISIBLE
                    searchToolbarView!!.visibility = View.GONE
                }
            }
            // Any unmatched id leaves selectedFragment null, shows a toast and returns false, so
            // the bottom bar does not mark that item selected.
            return if (selectedFragment != null) {
                supportFragmentManager.beginTransaction().replace(
                        R.id.flContent,
                        selectedFragment, "").commit()
                true
            } else {
                Toast.makeText(this@MainActivity, "coming soon!", Toast.LENGTH_SHORT).show()
                false
            }
        }
    }

    /**
     * The first drawer item opens LoginActivity, and the second opens a chooser to share plain
     * text. In every case the drawer closes and true is returned.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.nav_item_one) {
            val loginIntent = Intent(applicationContext, LoginActivity::class.java)
            startActivity(loginIntent)

        } else if (id == R.id.nav_item_two) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here")
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body")
            startActivity(Intent.createChooser(shareIntent, "Share via"))
        }

        drawerLayout= findViewById(R.id.drawer_layout)
        drawerLayout!!.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onResume() {
        super.onResume()
        // The badge is built once, but SessionManager is rebuilt on every resume. Both must exist
        // before updateCartBadge, which recounts so cart changes show on return.
        if(badge ==null){
            badge = CartBadge(this, findViewById(R.id.viewBadge))
        }
        preferenceHelper = SessionManager(this)
        updateCartBadge()
    }

}
