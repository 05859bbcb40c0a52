/*
 * Shows one screen whose ViewPager, found in the activity_configuracao layout, is filled with
 * pages by ConfiguracaoActivityAdapter; the layout must be set before findViewById can return the
 * pager.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.ConfiguracaoActivityAdapter;

/**
 * Favourite settings: the tabs of ConfiguracaoActivityAdapter.
 */
public class ConfiguracaoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracao);
        setTitle(R.string.configuracoes);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(
                new ConfiguracaoActivityAdapter(this, getSupportFragmentManager()));
    }
}
