/*
 * Lets the player buy slaves and move them between an unassigned pool and security, entertainment
 * and mining work, using the Player held by the application object. onResume looks up every view,
 * wraps the purchase button and each plus or minus button in a RepeatListener that calls the
 * matching public method, and then draws the screen once. Each of those methods changes the player
 * first and then calls manageButtons, which rewrites every figure and decides which buttons are
 * enabled. The view fields are set only in onResume, so the handlers and manageButtons rely on it
 * having run first.
 */
package com.dordenex.gladiatormanager.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.RepeatListener;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.world.Player;

public class SlaveActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slave);

		_player = ((GladiatorApp) getApplicationContext()).getPlayerState();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The views are looked up again on every resume rather than in onCreate, and manageButtons
		// reads all of these fields, so they must be set before it is called.
		totalSlaves = (TextView)findViewById(R.id.text_total_slaves);
		denariiText =  (TextView)findViewById(R.id.text_denarii);
		income = (TextView)findViewById(R.id.value_income);
		expenses = (TextView)findViewById(R.id.value_expenses);
		net = (TextView)findViewById(R.id.value_total);
		
		// The anonymous listeners call back through this reference, which is the same object as
		// SlaveActivity.this.
		final SlaveActivity self = this;
		
		purchaseSlave = (Button)findViewById(R.id.button_purchase_slaves);
		// Touches go to the RepeatListener, which is given a click listener that forwards to
		// purchaseSlave. The six allocation buttons below are wired the same way with the same
		// arguments.
		purchaseSlave.setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {			 
			  @Override
			  public void onClick(View v) {
			    // Perform action on clicks
			  	self.purchaseSlave(v);
			  }
			}));
		
		openSlaves = (TextView)findViewById(R.id.text_slaves);
		securitySlaves = (TextView)findViewById(R.id.text_security_amount);
		entertainmentSlaves = (TextView)findViewById(R.id.text_entertainment_amount);
		miningSlaves = (TextView)findViewById(R.id.text_mining_amount);

		securityLess = (Button)findViewById(R.id.security_less);
		securityLess.setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {			 
			  @Override
			  public void onClick(View v) {
			    // Perform action on clicks
			  	self.securityLess(v);
			  }
			}));
		
		securityMore = (Button)findViewById(R.id.security_more);
		securityMore.setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {			 
			  @Override
			  public void onClick(View v) {
			    // Perform action on clicks
			  	self.securityMore(v);
			  }
			}));

		entertainmentLess = (Button)findViewById(R.id.ent_offer_less);
		entertainmentLess.setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {			 
			  @Override
			  public void onClick(View v) {
			    // Perform action on clicks
			  	self.entertainmentLess(v);
			  }
			}));

		entertainmentMore = (Button)findViewById(R.id.ent_offer_more);
		entertainmentMore.setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {			 
			  @Override
			  public void onClick(View v) {
			    // Perform action on clicks
			  	self.entertainmentMore(v);
			  }
			}));

		miningLess = (Button)findViewById(R.id.mining_offer_less);
		miningLess.setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {			 
			  @Override
			  public void onClick(View v) {
			    // Perform action on clicks
			  	self.miningLess(v);
			  }
			}));
		
		miningMore = (Button)findViewById(R.id.mining_offer_more);
		miningMore.setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {			 
			  @Override
			  public void onClick(View v) {
			    // Perform action on clicks
			  	self.miningMore(v);
			  }
			}));
		
		manageButtons();
	}

	/**
	 * The price is read from the player on each purchase, and the refresh afterwards updates the
	 * denarii and the slave counts.
	 */
	public void purchaseSlave(View view) {
  	_player.PurchaseSlave(_player.getAvailableSlaveCost());
  	manageButtons();
  }

  private void manageButtons() {
  	denariiText.setText(String.valueOf(_player.GetDenarii()));
  	income.setText(Integer.toString(_player.income()));
  	// Expenses are shown negated, while net adds them unchanged. So for income 50 and an
  	// expenses() of -30, the screen shows 50, 30 and 20.
  	expenses.setText(Integer.toString(-_player.expenses()));
  	net.setText(Integer.toString(_player.income() + _player.expenses()));
  	
  	totalSlaves.setText(String.valueOf(_player.GetSlaves()));
  	
  	securitySlaves.setText(Integer.toString(_player.GetSecuritySlaves()));
  	entertainmentSlaves.setText(String.valueOf(_player.GetEntertainmentSlaves()));
  	miningSlaves.setText(String.valueOf(_player.GetMiningSlaves()));
  	
  	openSlaves.setText(Integer.toString(_player.GetUnassignedSlaves()));
  	
  	// The purchase button is enabled at 100 denarii or more; with 99 it is disabled.
  	if (_player.GetDenarii() >= 100)
	  	purchaseSlave.setEnabled(true);
  	else
	  	purchaseSlave.setEnabled(false);

  	// All three plus buttons share one condition, so once the unassigned pool reaches zero none of
  	// them can move another slave.
  	if (_player.GetUnassignedSlaves() > 0) {
  		miningMore.setEnabled(true);
  		entertainmentMore.setEnabled(true);
  		securityMore.setEnabled(true);
  	} else {
  		miningMore.setEnabled(false);
  		entertainmentMore.setEnabled(false);
  		securityMore.setEnabled(false);
  	}

  	// Each minus button is tied to its own pool, so the screen never offers to take a slave out of
  	// a job that has none.
  	if (_player.GetSecuritySlaves() > 0) {
  		securityLess.setEnabled(true);
  	} else {
  		securityLess.setEnabled(false);
  	}

  	if (_player.GetEntertainmentSlaves() > 0) {
  		entertainmentLess.setEnabled(true);
  	} else {
  		entertainmentLess.setEnabled(false);
  	}

  	if (_player.GetMiningSlaves() > 0) {
  		miningLess.setEnabled(true);
  	} else {
  		miningLess.setEnabled(false);
  	}

  }  
  
  public void securityMore(View view) {
  	_player.ToSecurity();
  	manageButtons();
  }

  public void securityLess(View view) {
  	_player.FromSecurity();
  	manageButtons();
  }
  
  public void entertainmentMore(View view) {
  	_player.ToEntertainment();
  	manageButtons();
  }

  public void entertainmentLess(View view) {
  	_player.FromEntertainment();
  	manageButtons();
  }

  public void miningMore(View view) {
  	_player.ToMines();
  	manageButtons();
  }

  public void miningLess(View view) {
  	_player.FromMines();
  	manageButtons();
  }

  /**
   * Closes the screen and returns to the activity that started it. Nothing needs saving, because
   * each change was made directly on the shared player.
   */
  public void Previous(View view) {
  	finish();
  }
  
	TextView denariiText;
	TextView totalSlaves;
	private TextView income;
	private TextView expenses;
	private TextView net;

	private Button purchaseSlave;
	
  private TextView openSlaves;
  private TextView securitySlaves;
  private TextView entertainmentSlaves;
  private TextView miningSlaves;
  private Button securityLess;
  private Button securityMore;
  private Button entertainmentLess;
  private Button entertainmentMore;
  private Button miningLess;
  private Button miningMore;
  
private Player _player;
}
