package pl.quarotra.imm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import pl.quarotra.imm.R;

/**
 * Hosts TowaryDetailFragment full screen for the product id passed in the intent. A missing id
 * extra becomes 0.
 */
public class TowarPelneDaneActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_towar_pelne_dane);

        // Show the Up button in the action bar.
        if (getSupportActionBar()!= null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity.
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            TowaryDetailFragment fragment = TowaryDetailFragment.newInstance(getIntent().getIntExtra(TowaryDetailFragment.PARAM_ID_TOWARU, 0));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.towary_detail_container, fragment)
                    .commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            // Up always leads to TowaryPrzegladActivity, whichever screen opened this one.
            NavUtils.navigateUpTo(this, new Intent(this, TowaryPrzegladActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
