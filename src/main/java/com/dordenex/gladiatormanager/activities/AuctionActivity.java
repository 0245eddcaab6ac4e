/*
 * Runs an auction screen where the player bids against opponents and a default house bidder. The
 * item is a named one from the intent or, when none is passed, a random master-crafted blessed
 * piece of equipment. onCreate picks the subject and its image, and onResume shows the title and
 * calls renderAuction. Each bid or withdrawal changes fields and redraws through renderAuction.
 * The bid, bidder and finished flag persist in fields, so a resumed screen continues the same
 * auction. A player win adds the item and subtracts the bid; a named opponent's win does the same
 * to that opponent.
 */
package com.dordenex.gladiatormanager.activities;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.common.DebouncedClickListener;
import com.dordenex.gladiatormanager.common.DebouncedPushButton;
import com.dordenex.gladiatormanager.enums.AugmentType;
import com.dordenex.gladiatormanager.enums.EquipmentType;
import com.dordenex.gladiatormanager.enums.QualityType;
import com.dordenex.gladiatormanager.state.GladiatorApp;
import com.dordenex.gladiatormanager.state.World;
import com.dordenex.gladiatormanager.world.Opponent;
import com.dordenex.gladiatormanager.world.OpponentData;
import com.dordenex.gladiatormanager.world.Player;
import com.dordenex.gladiatormanager.world.armory.Equipment;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class AuctionActivity extends BackActivity {

    private GladiatorApp state;
    private OpponentData opponentData;
    private World world;
    private Player player;
    /**
     * Display name of the auctioned item; it is compared against the Equipment name constants to
     * decide which special item is awarded.
     */
    String subject;
    /**
     * Message put on the continue button once the auction ends; it starts as the generic closed
     * text and is replaced by a won or lost message when an outcome is recorded.
     */
    String closingText;
    /**
     * Set once the player wins or withdraws; from then on renderAuction shows only the continue
     * button.
     */
    private boolean hasFinished=false;
    /**
     * Highest bid so far in denarii; zero means the auction has not opened, which renderAuction
     * turns into the 200 opening bid.
     */
    private int currentBid=0;
    /**
     * Id of the opponent holding the highest bid, or null when the default house bidder holds it.
     */
    private String currentBidder=null;
    private String currentBidderName=null;
    /**
     * Only set when no subject came in the intent; the counter-offer check and both award paths
     * use it for that random item.
     */
    private Equipment equipment=null;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction);
        closingText=getString(R.string.auction_closed_text);

        state = (GladiatorApp) getApplicationContext();
        world = state.getWorldState();
        player = state.getPlayerState();
        opponentData = state.getOpponentState();
        // gather the subject from the intent caller for this activity

        subject=this.getIntent().getStringExtra("subject");
        if (subject==null){
            // no subject given: auction a random master-crafted item
            Random random=new Random();
            int category= random.nextInt(10);
            // Categories 0 to 8 map to the types below; category 9 keeps this LeatherArmor
            // default, so LeatherArmor comes up for two of the ten values.
            EquipmentType type=EquipmentType.LeatherArmor;
            if (category==0){
                type=EquipmentType.CenturionShield;
            }
            else if (category==1){
                type=EquipmentType.LeatherArmor;
            }
            else if (category==2){
                type=EquipmentType.LegionaryShield;
            }
            else if (category==3){
                type=EquipmentType.WoodenShield;
            }
            else if (category==4){
                type=EquipmentType.Cuirass;
            }
            else if (category==5){
                type=EquipmentType.BronzeHelmet;
            }
            else if (category==6){
                type=EquipmentType.CarthaginianHelmet;
            }
            else if (category==7){
                type=EquipmentType.GallicHelmet;
            }
            else if (category==8){
                type=EquipmentType.Galerus;
            }
            equipment= new Equipment(type,QualityType.MasterCrafted, AugmentType.Blessed);
            subject=equipment.getName();
            // The drawable is looked up by the name the equipment reports, so the image resource
            // must carry exactly that name.
            int imageId = getResources().getIdentifier(equipment.getImageName(), "drawable", getPackageName());
            ((ImageView)findViewById(R.id.auction_image)).setImageResource(imageId);
        }

        // Among named subjects, only the Hannibal helmet gets its image set here.
        if (subject.equals(Equipment.HannibalsHelmet)){
            int imageId = getResources().getIdentifier(Equipment.GetHelmetOfHannibal().getImageName(), "drawable", getPackageName());
            ((ImageView)findViewById(R.id.auction_image)).setImageResource(imageId);
        }

        overrideFonts(getWindow().getDecorView());
    }


    @Override
    protected void onResume() {
        super.onResume();

        // can't continue the auction without a subject and a player
        if (subject==null || player==null) {
            finish(); return;
        }

        setTitle(subject);
        // show the auctioned item's name
        TextView mainMessageView = findViewById(R.id.text_auction);
        mainMessageView.setText(subject);
        // This runs on every resume, so redrawing shows the current state of an auction already in
        // progress rather than restarting it.
        renderAuction();
    }

    /**
     * Whether another bidder counter-bids.
     * Only NPCs with more than three times the current bid take part.
     * @return true if someone counter-bids.
     */
    private boolean determineCounterOffer() {
        List<Opponent> opponents = opponentData.getVisibleOpponents();
        // Shuffling gives a random order, so whichever qualifying opponent comes first makes the
        // counter-bid.
        Collections.shuffle(opponents);
        for (Opponent opponent:opponents){
            int denarii = opponent.GetDenarii();
            if (denarii>currentBid*3){
                // For the random item, once the bid reaches twice its worth each qualifying
                // opponent drops out with even odds; with worth 400 and bid 800, every opponent
                // faces a coin flip.
                if (equipment!=null && equipment.getWorth()*2<=currentBid && !new Random().nextBoolean()){
                    continue;
                }
                // Compound assignment truncates back to int: 300 becomes 450, 333 becomes 499.
                currentBid*=1.5;
                currentBidder=opponent.GetId();
                currentBidderName=opponent.GetName();
                return true;
            }
        }
        // no one else is willing to bid higher. One more chance for the default Auction house.
        int newBid =new Random().nextInt(25)*100;
        if (newBid > currentBid){
            currentBid=newBid;
            currentBidderName=null;
            currentBidder=null;
            return true;
        }
        return false;


    }



    /**
     * Rebuilds the bidding buttons from the current fields; each click handler changes those
     * fields and calls this method again, which is how every state change reaches the screen.
     */
    private void renderAuction() {

        final FlexboxLayout mainButtonContainer = findViewById(R.id.button_container);
        // Clearing first keeps buttons from earlier rounds from piling up.
        mainButtonContainer.removeAllViews();
        final Button advancebutton = findViewById(R.id.button_continue);

        TextView bidDescription =findViewById(R.id.bid_description);

        if (!hasFinished){
            // The first render with no bid opens the auction at 200; later renders without a named
            // bidder mean the house bidder raised.
            if (currentBidder==null) {
                if (currentBid==0) {
                    currentBid = 200;
                    bidDescription.setText(getString(R.string.an_art_collector_has_opened_the_bid_at_200_denarii));
                }
                else {
                    bidDescription.setText(String.format(getString(R.string.a_greek_art_collector), currentBid));
                }
            }
            else{
                bidDescription.setText(String.format(getString(R.string.auction_bid_text), currentBidderName, currentBid));
            }


            int newBid;
            // The raise step doubles above 500: a bid of 200 offers 300, a bid of 600 offers 800.
            if (currentBid>500) newBid=currentBid+200; else newBid=currentBid+100;

            Button button1 = new DebouncedPushButton(this);
            button1.setBackgroundResource(R.drawable.panel_small);
            Button button2 = new DebouncedPushButton(this);
            button2.setBackgroundResource(R.drawable.panel_small);
            button2.setText(R.string.this_is_madness);
            // Only the bid button is disabled, so a player who cannot afford the next raise can
            // still withdraw.
            if (player.GetDenarii()<newBid)
                button1.setEnabled(false);

            // Bids strictly between 1000 and 1500 use a separate message string; 1000 and 1500
            // themselves use the second one.
            if (newBid>1000 && newBid<1500)
                button1.setText(String.format(getString(R.string.auction_player_bid_1),newBid));
            else
                button1.setText(String.format(getString(R.string.auction_player_bid_2),newBid));
            button1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            button1.setPadding(8, 8, 8, 8);

            button1.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               // The player's raise becomes the current bid before
                                               // the counter-offer check, which uses it to decide
                                               // whether opponents can afford to outbid.
                                               currentBid=newBid;
                                               // determine if anyone else counter-bids
                                               boolean anotherBidder = determineCounterOffer();
                                               if (!anotherBidder){
                                                   // you get the item
                                                   hasFinished=true;
                                                   // The Leonidas shield and Hannibal helmet subjects
                                                   // are checked before the random item; a subject
                                                   // matching none with no random item awards nothing
                                                   // and leaves the generic closed message.
                                                   Equipment newEquipment=null;
                                                   if (subject.equals(Equipment.ShieldOfLeonidas)){
                                                       newEquipment = Equipment.GetShieldOfLeonidas();
                                                       player.setAuctionedLeonidasShield(true);
                                                   }
                                                   else if (subject.equals(Equipment.HannibalsHelmet) ){
                                                       newEquipment = Equipment.GetHelmetOfHannibal();
                                                       // Status 21 is set when the player wins the helmet
                                                       // here, 22 when an opponent wins it in the withdraw
                                                       // path.
                                                       player.setHannibalSetStatus(21);
                                                   }
                                                   else if (equipment!=null){
                                                       newEquipment = equipment;
                                                   }
                                                   if (newEquipment!=null) {
                                                       player.getEquipment().add(newEquipment);
                                                       player.SubtractDenarii(currentBid);
                                                       closingText=String.format(getString(R.string.auction_won),subject,currentBid);
                                                   }
                                               }
                                               // Redraws either the next round with the raised bid
                                               // or, when finished, the continue button.
                                               renderAuction();
                                           }
            });
            button2.setPadding(8, 8, 8, 8);
            button2.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // you decided that this bidding war was too much effort
                    if (currentBidder!=null) {
                        // opponent wins
                        Opponent opponent = opponentData.getOpponentById(currentBidder);
                        Equipment newEquipment=null;
                        if (subject.equals(Equipment.ShieldOfLeonidas)){
                            newEquipment = Equipment.GetShieldOfLeonidas();
                            player.setAuctionedLeonidasShield(true);
                        }
                        else if (subject.equals(Equipment.HannibalsHelmet) ){
                            newEquipment = Equipment.GetHelmetOfHannibal();
                            player.setHannibalSetStatus(22);
                        }
                        else if (equipment!=null){
                            newEquipment = equipment;
                        }
                        if (opponent!=null) {

                            opponent.getEquipment().add(newEquipment);
                            opponent.SubtractDenarii(currentBid);
                        }
                        closingText= String.format(getString(R.string.auction_lost_npc),subject,currentBidderName,currentBid);
                    }
                    else{
                        // default opponent wins
                        advancebutton.setVisibility(View.VISIBLE);
                        closingText= String.format(getString(R.string.auction_lost_default),subject,currentBid);
                    }
                    hasFinished=true;
                    renderAuction();
                }
            });

            FlexboxLayout.LayoutParams buttonLayoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,	 FlexboxLayout.LayoutParams.WRAP_CONTENT);
            FlexboxLayout.LayoutParams buttonLayoutParams2 = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,	 FlexboxLayout.LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.setMargins(8,0,8,0);
            buttonLayoutParams.setFlexGrow(1);
            buttonLayoutParams2.setMargins(8,0,8,0);
            buttonLayoutParams2.setFlexGrow(1);

            button1.setLayoutParams(buttonLayoutParams);
            button1.setPadding(16, 8, 16, 8);
            button1.setMinimumWidth(500);
            button2.setLayoutParams(buttonLayoutParams2);
            button2.setPadding(16, 8, 16, 8);
            button2.setMinimumWidth(500);

            // The withdraw button is added first so it sits before the bid button in the row.
            mainButtonContainer.addView(button2);
            mainButtonContainer.addView(button1);
        }
        else {
            advancebutton.setVisibility(View.VISIBLE);
            advancebutton.setText(closingText);
        }

    }
}
