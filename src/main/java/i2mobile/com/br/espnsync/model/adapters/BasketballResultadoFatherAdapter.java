/*
 * Turns a Resultado into a pager with one page per key, each a result list fragment given the
 * whole Resultado and its page index, titled by the key at that index.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import i2mobile.com.br.espnsync.model.domain.Resultado;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;
import i2mobile.com.br.espnsync.view.fragments.ResultadoListFragment;

public class BasketballResultadoFatherAdapter extends
		FragmentStatePagerAdapter {

	private AbstractEventActivity activity;
	private Resultado resultado;

	public BasketballResultadoFatherAdapter(FragmentManager supportFragmentManager,
			Activity activity) {
		super(supportFragmentManager);
		this.activity = (AbstractEventActivity) activity;
	}

	@Override
	public Fragment getItem(int position) {
		return ResultadoListFragment.newInstance(resultado, position);
	}

	@Override
	public int getCount() {
		// No pages while resultado is null, so the pager asks for no titles then; getPageTitle
		// itself needs resultado set.
		return resultado == null ? 0 : resultado.getKeys().size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return resultado.getKeys().get(position);
	}

	public Resultado getResultado() {
		return resultado;
	}

	/**
	 * Does not notify the pager; callers must call notifyDataSetChanged for the new page count to
	 * show.
	 */
	public void setResultado(Resultado resultado) {
		this.resultado = resultado;
	}

}
