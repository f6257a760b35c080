/*
 * Shows a seven-day reward calendar and decides which day card is claimable, claimed or locked,
 * using timestamps kept in the "app_data" preferences. When the view is created, every card gets
 * its labels and a disabled button. refreshRewardState then compares the fragment's creation time
 * with the last claim: two days or more resets the streak to day 1, one day or more opens the next
 * day, and anything less starts a countdown to the stored next-claim time. unselectPosition paints
 * the cards before the chosen one as claimed and the rest as locked, and setAvailableState then
 * restyles the chosen card. A claim click repaints the cards, writes the new day index and times
 * back to the same preferences, flags the host activity and leaves the screen.
 */
package com.obbetor.aigenerator.presentation.dailyrewards

import android.util.Log
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dorlania.ai.image.generator.art.generator.R
import com.obbetor.aigenerator.presentation.activities.MainActivity
import viewmodel.RewardsViewModel
import utils.ThrottledClickListener
import rewards.RewardCountDownTimer
import databinding.FragmentDailyRewardsBinding
import java.util.Calendar

/**
 * Must be hosted by MainActivity: several methods cast activity to that type, so any other host
 * would throw ClassCastException at the cast.
 */
class DailyRewardsFragment : Fragment() {

    /**
     * Inflated once per fragment instance from the fragment's layoutInflater. onCreateView returns
     * this same root, and every method below reaches the day cards day1 to day7 through it.
     */
    private val binding by lazy { FragmentDailyRewardsBinding.inflate(layoutInflater) }
    /**
     * Created on first use with requireContext(), so it must not be touched before the fragment is
     * attached; its first use is in refreshRewardState during onViewCreated. Its context opens the
     * "app_data" preferences that are read and written throughout.
     */
    private val viewModel by lazy { RewardsViewModel(requireContext()) }
    /**
     * Set only in the countdown branch of refreshRewardState and cancelled in onDestroyView; it
     * stays null when a reward is claimable.
     */
    private var countDownTimer: RewardCountDownTimer? = null
    /**
     * One day: 24 * 60 * 60 * 1000 = 86,400,000 ms, kept as an Int and compared against a Long
     * difference.
     */
    private val updateIntervalMillis = 24 * 60 * 60 * 1000
    /**
     * Two days: 172,800,000 ms, still below Int's maximum, so the Int multiplication does not
     * overflow.
     */
    private val twoDaysMillis = 2 * 24 * 60 * 60 * 1000


    /**
     * Read once when the fragment object is constructed. Every comparison and every time stored on
     * claim uses this instant, not the moment of a click, and the countdown length is measured
     * from it too.
     */
    private val startTimeMillis = Calendar.getInstance().timeInMillis
    /**
     * Tick period handed to the countdown timer: one second.
     */
    private val tickIntervalMillis = 1000L

    companion object {
        /**
         * Index of the first day card. Claim handlers store defaultPosition + k as reward_day for
         * day k, e.g. day 3 writes 3.
         */
        private const val defaultPosition = 0

        /**
         * Moves an instant forward by 24 hours through a Calendar. Claim handlers apply it to
         * startTimeMillis to get the value stored under last_updated_time_24_h.
         */
        private fun addTwentyFourHours(currentTimeMillis: Long): Long {
            val calendar = Calendar.getInstance().apply {
                timeInMillis = currentTimeMillis
                add(Calendar.HOUR_OF_DAY, 24)
            }
            return calendar.timeInMillis
        }

        /**
         * Lives in the companion, which has no instance, so it takes the fragment explicitly;
         * being inside the same class, it may call the private popIfOnRewards. It sets the host's
         * rewardsAvailable value to true, then leaves the screen. With no activity attached the
         * flag is skipped, but the pop is still attempted.
         */
        private fun markRewardClaimed(fragment: DailyRewardsFragment) {
            fragment.activity?.let { (it as MainActivity).rewardsAvailable.value = true }
            fragment.popIfOnRewards()
        }

    }

    /**
     * Pops the back stack only while the rewards screen is the current destination, so a screen
     * that navigation has already moved to is not popped.
     */
    private fun popIfOnRewards() {
        if (findNavController().currentDestination?.id == R.id.dailyRewardsFragment) {
            findNavController().popBackStack()
        }
    }

    /**
     * Forwards an event name to the host's logEvent, and is skipped when the fragment has no
     * activity.
     */
    private fun trackEvent(event: String) {
        activity?.let { (it as MainActivity).logEvent(event) }
    }

    /**
     * Claimed look: opened box image, avialGroup shown, claim button disabled and hidden. Text
     * colours change only while an activity is attached, because the colour lookup needs its
     * context; the other view changes apply regardless.
     */
    private fun setClaimedState(tvDay: TextView, tvNoOfCreating: TextView, btnClaim: TextView, imgBox: ImageView, avialGroup: Group) {
        activity?.let { ctx ->
            tvDay.setTextColor(ContextCompat.getColor(ctx, R.color.textColor))
            tvNoOfCreating.setTextColor(ContextCompat.getColor(ctx, R.color.differ_gray))
        }
        btnClaim.isEnabled = false
        imgBox.setImageResource(R.drawable.reward_box_opened)
        avialGroup.visibility = View.VISIBLE
        btnClaim.visibility = View.GONE
    }



    /**
     * Locked look: closed box, avialGroup and button both hidden, button disabled. It differs from
     * the available look in the grey day text, the orange_50 count colour and the hidden button.
     */
    private fun setLockedState(tvDay: TextView, tvNoOfCreating: TextView, btnClaim: TextView, imgBox: ImageView, avialGroup: Group) {
        activity?.let { ctx ->
            tvDay.setTextColor(ContextCompat.getColor(ctx, R.color.differ_gray))
            tvNoOfCreating.setTextColor(ContextCompat.getColor(ctx, R.color.orange_50))
        }
        btnClaim.isEnabled = false
        imgBox.setImageResource(R.drawable.reward_box_closed)
        avialGroup.visibility = View.GONE
        btnClaim.visibility = View.GONE
    }

    /**
     * Chooses one of three states from the gap between startTimeMillis and the stored
     * last_updated_time, which reads as 0 when no claim was ever stored. With nothing stored, the
     * gap is the whole epoch time, so the first branch runs on a first visit. Example: a claim 30
     * hours earlier gives 108,000,000 ms, under 172,800,000 but at least 86,400,000, so the next
     * day opens. A gap of 50 hours gives 180,000,000 and resets to day 1, and 5 hours starts the
     * countdown.
     */
    private fun refreshRewardState() {
        val sharedPrefs = viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE)
        val lastUpdatedTime: Long = sharedPrefs.getLong("last_updated_time", 0)
        val currentTime = startTimeMillis
        Log.i("check_daily_reward_time", "currentTime: $currentTime , lastUpdateTime: $lastUpdatedTime, UPDATE_INTERVAL_MILLIS: $updateIntervalMillis")
        val timeSinceLastUpdate = currentTime - lastUpdatedTime
        // Two days or more since the last claim: both free_creations and reward_day go back to 0,
        // and only day 1 is offered.
        if (timeSinceLastUpdate >= twoDaysMillis) {
            Log.i("check_daily_reward_time", "2 days past: ")
            viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).edit {
                putInt("free_creations", 0).apply()
            }
            viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).edit {
                putInt("reward_day", 0).apply()
            }
            // setAvailableState with position 0 first runs unselectPosition(0), which locks days 2
            // to 7, and then makes day1 claimable.
            val day1 = binding.day1
            setAvailableState(day1.tvDay, day1.tvNoOfCreating, day1.btnClaim, day1.imgBox, defaultPosition, day1.avialGroup)
            binding.tvRewardMessage.text = getString(R.string.today_s_reward_is_ready)
        } else if (timeSinceLastUpdate >= updateIntervalMillis) {
            binding.tvRewardMessage.text = getString(R.string.today_s_reward_is_ready)
            Log.i("check_daily_reward_time", "1 day past")
            val checkRewardDay: Int = viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).getInt("reward_day", 0)
            Log.i("check_daily_reward_time", "REWARD_DAY: $checkRewardDay")

            val day1 = binding.day1
            val day2 = binding.day2
            val day3 = binding.day3
            val day4 = binding.day4
            val day5 = binding.day5
            val day6 = binding.day6
            val day7 = binding.day7
            when (viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).getInt("reward_day", 0)) {
                0 -> setAvailableState(day1.tvDay, day1.tvNoOfCreating, day1.btnClaim, day1.imgBox, 0, day1.avialGroup)
                1 -> setAvailableState(day2.tvDay, day2.tvNoOfCreating, day2.btnClaim, day2.imgBox, 1, day2.avialGroup)
                2 -> setAvailableState(day3.tvDay, day3.tvNoOfCreating, day3.btnClaim, day3.imgBox, 2, day3.avialGroup)
                3 -> setAvailableState(day4.tvDay, day4.tvNoOfCreating, day4.btnClaim, day4.imgBox, 3, day4.avialGroup)
                4 -> setAvailableState(day5.tvDay, day5.tvNoOfCreating, day5.btnClaim, day5.imgBox, 4, day5.avialGroup)
                5 -> setAvailableState(day6.tvDay, day6.tvNoOfCreating, day6.btnClaim, day6.imgBox, 5, day6.avialGroup)
                6 -> setAvailableState(day7.tvDay, day7.tvNoOfCreating, day7.btnClaim, day7.imgBox, 6, day7.avialGroup)
                // After all seven claims the index is 7, and this branch still targets day7:
                // unselectPosition(7) marks every card claimed, then setAvailableState restyles
                // day7 as claimable. An index outside 0 to 7 matches no branch, leaving the cards
                // as onViewCreated set them, with every button disabled.
                7 -> setAvailableState(day7.tvDay, day7.tvNoOfCreating, day7.btnClaim, day7.imgBox, 7, day7.avialGroup)
            }

        } else {
            // Under one day since the last claim: nothing is claimable, and the screen counts down
            // to the next claim.
            binding.tvRewardMessage.text = getString(R.string.tomorrow_s_reward_will_be_ready_in)

            val lastUpdatedTime24: Long = viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).getLong("last_updated_time_24_h", 0)
            val futureTime: Long = lastUpdatedTime24
            // Remaining time is the stored next-claim instant minus startTimeMillis. For example,
            // a claim at T stores T + 86,400,000, and opening the screen at T + 3,600,000 gives
            // 82,800,000 ms, or 23 hours. If last_updated_time_24_h is absent, the default 0 makes
            // this difference negative.
            val timeDiffMillis = futureTime - currentTime

            // The timer receives this fragment and ticks every tickIntervalMillis; the reference
            // is kept so that onDestroyView can cancel it.
            countDownTimer = RewardCountDownTimer(
                millisInFuture = timeDiffMillis,
                fragment = this@DailyRewardsFragment,
                countDownInterval = tickIntervalMillis
            )
            countDownTimer?.start()

            val checkRewardDay: Int = viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).getInt("reward_day", 0)
            Log.i("check_daily_reward_time", "else: REWARD_DAY: $checkRewardDay")
            // This branch only paints claimed and locked cards: unselectPosition(n) shows the n
            // days already claimed and locks the rest, so no button ends up enabled. Indices
            // outside 0 to 7 leave the cards untouched.
            when (viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).getInt("reward_day", 0)) {
                0 -> unselectPosition(0)
                1 -> unselectPosition(1)
                2 -> unselectPosition(2)
                3 -> unselectPosition(3)
                4 -> unselectPosition(4)
                5 -> unselectPosition(5)
                6 -> unselectPosition(6)
                7 -> unselectPosition(7)
            }
        }
    }

    /**
     * Paints cards by the number of days already claimed: for position n, days 1 to n get the
     * claimed look and days n+1 to 7 the locked look. For example, 3 gives days 1 to 3 claimed and
     * days 4 to 7 locked. Position 0 leaves day1 untouched, so its look comes from the caller; 7
     * marks every day claimed; any other value changes nothing. Callers that want one card
     * claimable must style it after this call.
     */
    private fun unselectPosition(position: Int) {
        val day1 = binding.day1
        val day2 = binding.day2
        val day3 = binding.day3
        val day4 = binding.day4
        val day5 = binding.day5
        val day6 = binding.day6
        val day7 = binding.day7
        Log.i("check_daily_reward_time", "Unselect Position:--> $position")
        when (position) {
            0 -> { // is first day press
                setLockedState(day2.tvDay, day2.tvNoOfCreating, day2.btnClaim, day2.imgBox, day2.avialGroup)
                setLockedState(day3.tvDay, day3.tvNoOfCreating, day3.btnClaim, day3.imgBox, day3.avialGroup)
                setLockedState(day4.tvDay, day4.tvNoOfCreating, day4.btnClaim, day4.imgBox, day4.avialGroup)
                setLockedState(day5.tvDay, day5.tvNoOfCreating, day5.btnClaim, day5.imgBox, day5.avialGroup)
                setLockedState(day6.tvDay, day6.tvNoOfCreating, day6.btnClaim, day6.imgBox, day6.avialGroup)
                setLockedState(day7.tvDay, day7.tvNoOfCreating, day7.btnClaim, day7.imgBox, day7.avialGroup)
            }

            1 -> { // is second day press
                setClaimedState(day1.tvDay, day1.tvNoOfCreating, day1.btnClaim, day1.imgBox, day1.avialGroup)
                setLockedState(day2.tvDay, day2.tvNoOfCreating, day2.btnClaim, day2.imgBox, day2.avialGroup)
                setLockedState(day3.tvDay, day3.tvNoOfCreating, day3.btnClaim, day3.imgBox, day3.avialGroup)
                setLockedState(day4.tvDay, day4.tvNoOfCreating, day4.btnClaim, day4.imgBox, day4.avialGroup)
                setLockedState(day5.tvDay, day5.tvNoOfCreating, day5.btnClaim, day5.imgBox, day5.avialGroup)
                setLockedState(day6.tvDay, day6.tvNoOfCreating, day6.btnClaim, day6.imgBox, day6.avialGroup)
                setLockedState(day7.tvDay, day7.tvNoOfCreating, day7.btnClaim, day7.imgBox, day7.avialGroup)
            }

            2 -> { // is third day press
                setClaimedState(day1.tvDay, day1.tvNoOfCreating, day1.btnClaim, day1.imgBox, day1.avialGroup)
                setClaimedState(day2.tvDay, day2.tvNoOfCreating, day2.btnClaim, day2.imgBox, day2.avialGroup)
                setLockedState(day3.tvDay, day3.tvNoOfCreating, day3.btnClaim, day3.imgBox, day3.avialGroup)
                setLockedState(day4.tvDay, day4.tvNoOfCreating, day4.btnClaim, day4.imgBox, day4.avialGroup)
                setLockedState(day5.tvDay, day5.tvNoOfCreating, day5.btnClaim, day5.imgBox, day5.avialGroup)
                setLockedState(day6.tvDay, day6.tvNoOfCreating, day6.btnClaim, day6.imgBox, day6.avialGroup)
                setLockedState(day7.tvDay, day7.tvNoOfCreating, day7.btnClaim, day7.imgBox, day7.avialGroup)
            }

            3 -> { // is fourth day press
                setClaimedState(day1.tvDay, day1.tvNoOfCreating, day1.btnClaim, day1.imgBox, day1.avialGroup)
                setClaimedState(day2.tvDay, day2.tvNoOfCreating, day2.btnClaim, day2.imgBox, day2.avialGroup)
                setClaimedState(day3.tvDay, day3.tvNoOfCreating, day3.btnClaim, day3.imgBox, day3.avialGroup)
                setLockedState(day4.tvDay, day4.tvNoOfCreating, day4.btnClaim, day4.imgBox, day4.avialGroup)
                setLockedState(day5.tvDay, day5.tvNoOfCreating, day5.btnClaim, day5.imgBox, day5.avialGroup)
                setLockedState(day6.tvDay, day6.tvNoOfCreating, day6.btnClaim, day6.imgBox, day6.avialGroup)
                setLockedState(day7.tvDay, day7.tvNoOfCreating, day7.btnClaim, day7.imgBox, day7.avialGroup)
            }

            4 -> { // is fifth day press
                setClaimedState(day1.tvDay, day1.tvNoOfCreating, day1.btnClaim, day1.imgBox, day1.avialGroup)
                setClaimedState(day2.tvDay, day2.tvNoOfCreating, day2.btnClaim, day2.imgBox, day2.avialGroup)
                setClaimedState(day3.tvDay, day3.tvNoOfCreating, day3.btnClaim, day3.imgBox, day3.avialGroup)
                setClaimedState(day4.tvDay, day4.tvNoOfCreating, day4.btnClaim, day4.imgBox, day4.avialGroup)
                setLockedState(day5.tvDay, day5.tvNoOfCreating, day5.btnClaim, day5.imgBox, day5.avialGroup)
                setLockedState(day6.tvDay, day6.tvNoOfCreating, day6.btnClaim, day6.imgBox, day6.avialGroup)
                setLockedState(day7.tvDay, day7.tvNoOfCreating, day7.btnClaim, day7.imgBox, day7.avialGroup)
            }

            5 -> { // is sixth day press
                setClaimedState(day1.tvDay, day1.tvNoOfCreating, day1.btnClaim, day1.imgBox, day1.avialGroup)
                setClaimedState(day2.tvDay, day2.tvNoOfCreating, day2.btnClaim, day2.imgBox, day2.avialGroup)
                setClaimedState(day3.tvDay, day3.tvNoOfCreating, day3.btnClaim, day3.imgBox, day3.avialGroup)
                setClaimedState(day4.tvDay, day4.tvNoOfCreating, day4.btnClaim, day4.imgBox, day4.avialGroup)
                setClaimedState(day5.tvDay, day5.tvNoOfCreating, day5.btnClaim, day5.imgBox, day5.avialGroup)
                setLockedState(day6.tvDay, day6.tvNoOfCreating, day6.btnClaim, day6.imgBox, day6.avialGroup)
                setLockedState(day7.tvDay, day7.tvNoOfCreating, day7.btnClaim, day7.imgBox, day7.avialGroup)

            }

            6 -> { // is seventh day press
                setClaimedState(day1.tvDay, day1.tvNoOfCreating, day1.btnClaim, day1.imgBox, day1.avialGroup)
                setClaimedState(day2.tvDay, day2.tvNoOfCreating, day2.btnClaim, day2.imgBox, day2.avialGroup)
                setClaimedState(day3.tvDay, day3.tvNoOfCreating, day3.btnClaim, day3.imgBox, day3.avialGroup)
                setClaimedState(day4.tvDay, day4.tvNoOfCreating, day4.btnClaim, day4.imgBox, day4.avialGroup)
                setClaimedState(day5.tvDay, day5.tvNoOfCreating, day5.btnClaim, day5.imgBox, day5.avialGroup)
                setClaimedState(day6.tvDay, day6.tvNoOfCreating, day6.btnClaim, day6.imgBox, day6.avialGroup)
                setLockedState(day7.tvDay, day7.tvNoOfCreating, day7.btnClaim, day7.imgBox, day7.avialGroup)
            }


            7 -> { // all days claimed
                setClaimedState(day1.tvDay, day1.tvNoOfCreating, day1.btnClaim, day1.imgBox, day1.avialGroup)
                setClaimedState(day2.tvDay, day2.tvNoOfCreating, day2.btnClaim, day2.imgBox, day2.avialGroup)
                setClaimedState(day3.tvDay, day3.tvNoOfCreating, day3.btnClaim, day3.imgBox, day3.avialGroup)
                setClaimedState(day4.tvDay, day4.tvNoOfCreating, day4.btnClaim, day4.imgBox, day4.avialGroup)
                setClaimedState(day5.tvDay, day5.tvNoOfCreating, day5.btnClaim, day5.imgBox, day5.avialGroup)
                setClaimedState(day6.tvDay, day6.tvNoOfCreating, day6.btnClaim, day6.imgBox, day6.avialGroup)
                setClaimedState(day7.tvDay, day7.tvNoOfCreating, day7.btnClaim, day7.imgBox, day7.avialGroup)
            }


        }
    }

    /**
     * Makes one card claimable: orange count text, closed box, avialGroup hidden, claim button
     * shown and enabled. The position argument is the number of days already claimed and is passed
     * on to unselectPosition first.
     */
    private fun setAvailableState(tvDay: TextView, tvNoOfCreating: TextView, btnClaim: TextView, imgBox: ImageView, position: Int, avialGroup: Group)
    {
        // Must run before the styling below: for positions 1 to 7, unselectPosition restyles this
        // very card (locked, or claimed at 7), and the following lines override that.
        unselectPosition(position)
        activity?.let { ctx ->
            tvDay.setTextColor(ContextCompat.getColor(ctx, R.color.textColor))
            tvNoOfCreating.setTextColor(ContextCompat.getColor(ctx, R.color.orange))
        }
        btnClaim.isEnabled = true
        imgBox.setImageResource(R.drawable.reward_box_closed)
        avialGroup.visibility = View.GONE
        btnClaim.visibility = View.VISIBLE
    }

    /**
     * The timer was handed this fragment, so it is cancelled here before the view goes away. It is
     * null, and the call is skipped, when no countdown was started.
     */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * Order matters here: labels are set and every claim button is disabled first,
     * refreshRewardState then enables at most one card, and only after that are the click handlers
     * attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls pass the same name, one to the screen-event logger and one through
        // trackEvent; the direct cast here throws if the host is not MainActivity.
        activity?.let { (it as MainActivity).logScreenEvent("daily_reward_fragment_created") }
        trackEvent("daily_reward_fragment_created")
        // The back arrow and the system back handler registered in onCreateView both call
        // navigateUp.
        binding.btnBack.setOnClickListener(ThrottledClickListener(600L) { findNavController().navigateUp() })

        binding.day1.tvDay.text = getString(R.string.day_1)
        binding.day2.tvDay.text = getString(R.string.day_2)
        binding.day3.tvDay.text = getString(R.string.day_3)
        binding.day4.tvDay.text = getString(R.string.day_4)
        binding.day5.tvDay.text = getString(R.string.day_5)
        binding.day6.tvDay.text = getString(R.string.day_6)
        binding.day7.tvDay.text = getString(R.string.day_7)

        // The labels run _2, _2, _3, _3, _4, _4, _4 across the seven days. Each claim handler
        // passes the matching number to goToStartingScreen and uses it in its event name.
        binding.day1.tvNoOfCreating.text = getString(R.string._2_creation)
        binding.day2.tvNoOfCreating.text = getString(R.string._2_creation)
        binding.day3.tvNoOfCreating.text = getString(R.string._3_creation)
        binding.day4.tvNoOfCreating.text = getString(R.string._3_creation)
        binding.day5.tvNoOfCreating.text = getString(R.string._4_creation)
        binding.day6.tvNoOfCreating.text = getString(R.string._4_creation)
        binding.day7.tvNoOfCreating.text = getString(R.string._4_creation)
        // All buttons start disabled, so only the card picked by refreshRewardState can be
        // claimed.
        binding.day1.btnClaim.isEnabled = false
        binding.day2.btnClaim.isEnabled = false
        binding.day3.btnClaim.isEnabled = false
        binding.day4.btnClaim.isEnabled = false
        binding.day5.btnClaim.isEnabled = false
        binding.day6.btnClaim.isEnabled = false
        binding.day7.btnClaim.isEnabled = false

        refreshRewardState()

        // Day 1 claim. All seven handlers follow the same steps with their own numbers: log
        // reward_claimed_N and call goToStartingScreen(N). Next, repaint with
        // unselectPosition(k-1) and mark card k claimed. Then store startTimeMillis as
        // last_updated_time, k as reward_day, and startTimeMillis plus 24 hours as the next-claim
        // time. Finally, flag the host and leave.
        binding.day1.btnClaim.setOnClickListener(ThrottledClickListener(600L) {
            trackEvent("reward_claimed_2")
            viewModel.goToStartingScreen(2)
            binding.day1.btnClaim.isEnabled = false
            // unselectPosition(0) locks days 2 to 7 and leaves day1 for the next line to mark
            // claimed. In the other handlers unselectPosition also locks the clicked card, so
            // setClaimedState must come after it.
            unselectPosition(0)
            setClaimedState(binding.day1.tvDay, binding.day1.tvNoOfCreating, binding.day1.btnClaim,binding.day1.imgBox,binding.day1.avialGroup)
            // reward_day becomes 1, so the next refreshRewardState between one and two days later
            // opens day2. Both values are based on startTimeMillis, the fragment's creation time,
            // not the click time.
            viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).edit {
                putLong("last_updated_time", startTimeMillis).apply()
                putInt("reward_day", defaultPosition + 1).apply()
            }
            // Next-claim instant read by the countdown branch of refreshRewardState; for example,
            // a startTimeMillis of T gives T + 86,400,000.
            val newFutureTimeMillis = addTwentyFourHours(startTimeMillis)
            viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).edit {
                putLong("last_updated_time_24_h", newFutureTimeMillis).apply()
            }
            // Runs last, after the preferences are updated, because it may pop this screen.
            markRewardClaimed(this@DailyRewardsFragment)
        })

        // Same steps as day 1 but stores reward_day 2; it still logs reward_claimed_2 and passes
        // 2, matching day2's _2_creation label.
        binding.day2.btnClaim.setOnClickListener(ThrottledClickListener(600L) {
            trackEvent("reward_claimed_2")
            viewModel.goToStartingScreen(2)
            binding.day2.btnClaim.isEnabled = false
            unselectPosition(1)
            setClaimedState(binding.day2.tvDay, binding.day2.tvNoOfCreating, binding.day2.btnClaim,binding.day2.imgBox,binding.day2.avialGroup)
            viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).edit {
                putLong("last_updated_time", startTimeMillis).apply()
                putInt("reward_day", defaultPosition + 2).apply()
            }
            val newFutureTimeMillis = addTwentyFourHours(startTimeMillis)
            viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).edit {
                putLong("last_updated_time_24_h", newFutureTimeMillis).apply()
            }
            markRewardClaimed(this@DailyRewardsFragment)

        })

        // Days 3 and 4 both pass 3 and log reward_claimed_3, storing reward_day 3 and 4
        // respectively.
        binding.day3.btnClaim.setOnClickListener(ThrottledClickListener(600L) {
            trackEvent("reward_claimed_3")
            viewModel.goToStartingScreen(3)
            binding.day3.btnClaim.isEnabled = false
            unselectPosition(2)
            setClaimedState(binding.day3.tvDay, binding.day3.tvNoOfCreating, binding.day3.btnClaim,binding.day3.imgBox,binding.day3.avialGroup)
            viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).edit {
                putLong("last_updated_time", startTimeMillis).apply()
                putInt("reward_day", defaultPosition + 3).apply()
            }
            val newFutureTimeMillis = addTwentyFourHours(startTimeMillis)
            viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).edit {
                putLong("last_updated_time_24_h", newFutureTimeMillis).apply()
            }
            markRewardClaimed(this@DailyRewardsFragment)

        })

        binding.day4.btnClaim.setOnClickListener(ThrottledClickListener(600L) {
            trackEvent("reward_claimed_3")
            viewModel.goToStartingScreen(3)
            binding.day4.btnClaim.isEnabled = false
            unselectPosition(3)
            setClaimedState(binding.day4.tvDay, binding.day4.tvNoOfCreating, binding.day4.btnClaim,binding.day4.imgBox,binding.day4.avialGroup)
            viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).edit {
                putLong("last_updated_time", startTimeMillis).apply()
                putInt("reward_day", defaultPosition + 4).apply()
            }
            val newFutureTimeMillis = addTwentyFourHours(startTimeMillis)
            viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).edit {
                putLong("last_updated_time_24_h", newFutureTimeMillis).apply()
            }
            markRewardClaimed(this@DailyRewardsFragment)

        })

        // Days 5, 6 and 7 all pass 4 and log reward_claimed_4, storing reward_day 5, 6 and 7
        // respectively.
        binding.day5.btnClaim.setOnClickListener(ThrottledClickListener(600L) {
            trackEvent("reward_claimed_4")
            viewModel.goToStartingScreen(4)
            binding.day5.btnClaim.isEnabled = false
            unselectPosition(4)
            setClaimedState(binding.day5.tvDay, binding.day5.tvNoOfCreating, binding.day5.btnClaim,binding.day5.imgBox,binding.day5.avialGroup)
            viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).edit {
                putLong("last_updated_time", startTimeMillis).apply()
                putInt("reward_day", defaultPosition + 5).apply()
            }
            val newFutureTimeMillis = addTwentyFourHours(startTimeMillis)
            viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).edit {
                putLong("last_updated_time_24_h", newFutureTimeMillis).apply()
            }
            markRewardClaimed(this@DailyRewardsFragment)

        })

        binding.day6.btnClaim.setOnClickListener(ThrottledClickListener(600L) {
            trackEvent("reward_claimed_4")
            viewModel.goToStartingScreen(4)
            binding.day6.btnClaim.isEnabled = false
            unselectPosition(5)
            setClaimedState(binding.day6.tvDay, binding.day6.tvNoOfCreating, binding.day6.btnClaim,binding.day6.imgBox,binding.day6.avialGroup)
            viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).edit {
                putLong("last_updated_time", startTimeMillis).apply()
                putInt("reward_day", defaultPosition + 6).apply()
            }
            val newFutureTimeMillis = addTwentyFourHours(startTimeMillis)
            viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).edit {
                putLong("last_updated_time_24_h", newFutureTimeMillis).apply()
            }
            markRewardClaimed(this@DailyRewardsFragment)

        })

        // Last day: stores reward_day 7. The one-day branch of refreshRewardState maps this back
        // onto day7 with position 7, and the countdown branch shows all seven days claimed.
        binding.day7.btnClaim.setOnClickListener(ThrottledClickListener(600L) {
            trackEvent("reward_claimed_4")
            viewModel.goToStartingScreen(4)
            binding.day7.btnClaim.isEnabled = false
            unselectPosition(6)
            setClaimedState(binding.day7.tvDay, binding.day7.tvNoOfCreating, binding.day7.btnClaim,binding.day7.imgBox,binding.day7.avialGroup)
            viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).edit {
                putLong("last_updated_time", startTimeMillis).apply()
                putInt("reward_day", defaultPosition + 7).apply()
            }
            val newFutureTimeMillis = addTwentyFourHours(startTimeMillis)
            viewModel.context.getSharedPreferences("app_data", AppCompatActivity.MODE_PRIVATE).edit {
                putLong("last_updated_time_24_h", newFutureTimeMillis).apply()
            }
            markRewardClaimed(this@DailyRewardsFragment)

        })



    }


    /**
     * Registers a back handler tied to the view lifecycle, so it goes away with the view. Any
     * exception from the registration is only logged under tag "find", and the already inflated
     * binding root is returned either way.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        try {
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : androidx.activity.OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }
            })
        } catch (e: Exception) {
            Log.d("find", e.toString())
        }

        return binding.root
    }
}
